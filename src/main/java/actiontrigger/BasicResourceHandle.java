package actiontrigger;

/**
 * Basic reference counted handle with identical typing.
 * @param <R> resource reference type
 * @param <T> resource data type
 * @param <E> resource metadata type (E extends T)
 */
public abstract class BasicResourceHandle<R, T, E extends T>
    extends ReferenceCountedHandle<R, T, T, E>
{
    /**
     * Input, output and metadata share the data type T, so release takes the type acquire returns.
     */
    public BasicResourceHandle (final R reference)
    {
        super (reference);
    }
}
