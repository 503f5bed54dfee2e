/*
 * Holds a key and a value in final fields and compares pairs by both parts, so pairs with equal
 * keys and equal values are equal and hash alike; either part may be null.
 */
package actiontrigger;

import java.util.Objects;

/**
 * An entry of a map property.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
public class KeyValuePair2<K, V> {

    public final K key;
    public final V value;

    public KeyValuePair2(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyValuePair2)) {
            return false;
        }
        KeyValuePair2<?, ?> other = (KeyValuePair2<?, ?>) o;
        // Objects.equals treats two nulls as equal, and instanceof rejects null and ignores type
        // arguments.
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
