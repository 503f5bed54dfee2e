package actiontrigger;

/**
 * Maps a key to a value
 *
 * @param <K> The key type
 * @param <V> The value type
 */
public interface ValueMapper<K extends Comparable<K>, V> {

    /**
     * Returns the value for the given key. Keys must be Comparable to their own type.
     */
    V map(K value);
}
