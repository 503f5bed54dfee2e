package actiontrigger;

/**
 * <p/>
 * Creates a new resource handle instance to handle a resource reference.
 *
 * @param <R> resource reference type
 * @param <E> public-facing metadata type
 * @param <TI> resource entry data input type
 * @param <TO> resource entry data output type
 */
interface ResourceFactory<R, E, TI, TO extends TI>
{
    /**
     * <p/>
     * Create a new instance of a resource handle.
     */
    ResourceHandle<R, E, TI, TO> createEntry (R reference);
}
