package com.quatetix.mscope.common.cache.base;

import com.quatetix.mscope.common.Destroyable;

import java.util.Collection;
import java.util.Set;

/**
 * The storage of a cache: a plain keyed map without size accounting, events or eviction.
 * Implementations list their keys in eviction order, the first key being the first to go.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface BaseCache<K, V> extends Destroyable
{
    boolean containsKey(K key);

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();

    int size();

    /**
     * @return a snapshot of the keys, the first key being the first candidate for eviction
     */
    Set<K> keys();

    /**
     * @return a snapshot of the values
     */
    Collection<V> values();
}
