package actiontrigger;

/**
 * Finds the value that belongs to a key.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface ValueLookup<K, V> {

    /**
     * @return the value of the key
     */
    V getValue(K key);
}
