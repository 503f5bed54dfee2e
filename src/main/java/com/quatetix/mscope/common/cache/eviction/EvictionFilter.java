package com.quatetix.mscope.common.cache.eviction;

/**
 * Tells whether a cache entry may be evicted.
 *
 * @param <K> key type of the cache
 */
public interface EvictionFilter<K>
{
    boolean isEvictable(K candidate);

    /**
     * Releases what the filter holds; it is not used afterwards.
     */
    void dispose();
}
