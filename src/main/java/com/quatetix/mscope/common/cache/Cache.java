package com.quatetix.mscope.common.cache;

/**
 * A keyed store of values that may drop its entries at any time.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface Cache<K, V>
{
    /**
     * Does the cache hold a value for the key?
     */
    boolean contains(K key);

    /**
     * Gets the value for the key.
     *
     * @return the value, or null when the cache does not hold it
     */
    V get(K key);

    /**
     * Stores a value for the key.
     *
     * @return the value previously stored for the key, or null
     */
    V put(K key, V value);
}
