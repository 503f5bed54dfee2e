package actiontrigger;

/**
 * Base class for caches with consistent internal, reference and data types. This class can be
 * extended to provide custom implementations and caches.
 *
 * @param <I>  Resource and cache key type
 * @param <E>  Resource entry metadata type
 * @param <TI> Resource entry data input type
 * @param <TO> Resource entry data output type
 */
public abstract class IdentityResourceCache<I, E, TI, TO extends TI>
        extends AbstractResourceCache<I, I, E, TI, TO>
{

    /**
     * Return the given object.
     *
     * @param reference resource data source
     * @return run-time reference
     */
    @Override
    protected I keyOf(I reference) {
        // The reference itself is the HashMap key, so its equals and hashCode decide which
        // references share an entry.
        return reference;
    }

}
