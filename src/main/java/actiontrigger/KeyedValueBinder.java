package actiontrigger;

/**
 * Map identifier over key-value pairs. BinderHandler uses V for both the stored and the view value
 * type.
 */
public interface KeyedValueBinder<K extends Comparable<K>, V, VM, P extends Enum<P>>
    extends IterableParamIdentifierBase<KeyValuePair2<K, V>, KeyValuePair2<K, VM>, P>, MapParamId<K, V, P>
{
    /**
     * A map property; as a {@link TypedProperty} it stands for all its entries, so that it can be cleared.
     */
    public interface BinderHandler<K extends Comparable<K>, V, P extends Enum<P>>
        extends IterableParamIdentifierBase.Builder<KeyValuePair2<K, V>, P>, KeyedValueBinder<K, V, V, P>,
        TypedProperty<Iterable<KeyValuePair2<K, V>>, Iterable<KeyValuePair2<K, V>>, P> {
    }
}
