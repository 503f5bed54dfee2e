package com.quatetix.mscope.common.cache.eviction;

/**
 * Decides which entries of a cache may be evicted when space is needed.
 *
 * @param <K> key type of the cache
 */
public interface EvictionPolicy<K>
{
    /**
     * @return true when the entry of the key may be evicted
     */
    boolean accepts(K key);

    /**
     * Forgets whatever the policy learnt about the cache content.
     */
    void reset();
}
