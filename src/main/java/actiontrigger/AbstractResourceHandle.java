package actiontrigger;

/**
 * <p/>
 * Basic handling conventions for all resources.
 *
 * @param <R> resource reference type
 * @param <EI> resource data input type
 * @param <EO> resource data output type
 * @param <E> resource metadata type, extends EO extends EI
 */
public abstract class AbstractResourceHandle<R, EI, EO extends EI, E extends EO>
    implements ResourceHandle<R, E, EI, EO>
{
    @Override
    public boolean matches (EntryPredicate<EI> predicate)
    {
        // Tests the metadata, not the reference; E extends EI, so the metadata fits a predicate
        // over the input type.
        return predicate.test(getMetadata());
    }
}
