package com.quatetix.mscope.common.cache;

import com.quatetix.mscope.common.Destroyable;

import java.util.Collection;
import java.util.Set;

/**
 * A cache whose content can be listed, removed and observed.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface CacheStore<K, V> extends Cache<K, V>, Destroyable
{
    /**
     * Adds a listener that is told about the keys added to and removed from the cache.
     */
    void addListener(CacheListener<? extends K> listener);

    void removeListener(CacheListener<? extends K> listener);

    int size();

    /**
     * Removes the value of the key.
     *
     * @return the removed value, or null
     */
    V remove(K key);

    /**
     * Removes all values.
     */
    void clear();

    /**
     * @return a snapshot of the keys held
     */
    Set<K> keys();

    /**
     * @return a snapshot of the values held
     */
    Collection<V> values();
}
