package actiontrigger;

/**
 * The value of a map property in a model.
 *
 * @param <K> Key type
 * @param <V> Value type
 * @param <P> Property type of the model
 */
public interface MapValues<K extends Comparable<K>, V, P extends Enum<P>> {

    boolean containsKey(K key);

    V getValue(K key);

    Iterable<K> keys();
}
