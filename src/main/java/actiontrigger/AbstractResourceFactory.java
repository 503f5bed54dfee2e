package actiontrigger;

/**
 * Extends {@link actiontrigger.ResourceFactory} with eviction behavior.
 *
 * @param <R> resource reference type
 * @param <E> resource entry metadata type
 * @param <TI> resource entry data input type
 * @param <TO> resource entry data output type
 */
abstract class AbstractResourceFactory<R, E, TI, TO extends TI>
    implements ResourceFactory<R, E, TI, TO>
{
    /**
     * Notifies the factory that the given handle is not currently in use.
     * @param handle must not be null
     */
    protected abstract void evict (ResourceHandle<R, E, TI, TO> handle);

}
