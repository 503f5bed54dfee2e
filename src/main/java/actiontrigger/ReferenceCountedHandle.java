package actiontrigger;

/**
 * Basic reference counted handle implementation. This class keeps track of the
 * reference count for the handled reference.
 *
 * @param <R> resource reference type
 * @param <EI> resource entry data input type
 * @param <EO> resource entry data output type
 * @param <E> resource entry metadata type (E extends TO : E extends TI)
 */
public abstract class ReferenceCountedHandle<R, EI, EO extends EI, E extends EO>
    extends AbstractResourceHandle<R, EI, EO, E>
{
    protected final R reference;

    /**
     * Changed only under the handle's monitor; volatile lets isInUse read it without locking.
     */
    private volatile int useCount = 0;


    protected ReferenceCountedHandle (final R reference)
    {
        this.reference = reference;
    }

    @Override
    public R getReference()
    {
        return reference;
    }

    @Override
    public EO acquire() {
        synchronized (this) {
            useCount++;
        }
        // The metadata serves as the acquired value.
        return getMetadata();
    }

    @Override
    public void release (EI def) {
        synchronized (this) {
            // The argument is not inspected; each call releases one use.
            useCount--;
        }
    }

    @Override
    public boolean isInUse() {
        return useCount > 0;
    }
}
