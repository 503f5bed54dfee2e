package actiontrigger;

/**
 * A property whose value maps keys to values; it reads as the collection of its entries.
 *
 * @param <K> Key type
 * @param <V> Value type
 * @param <P> Property type of the model
 */
public interface MapParamId<K extends Comparable<K>, V, P extends Enum<P>>
        extends PropertyRef<Iterable<KeyValuePair2<K, V>>, P> {
}
