package com.quatetix.mscope.common.cache;

/**
 * Is told about the changes of a cache.
 *
 * @param <K> key type of the cache
 */
public interface CacheListener<K>
{
    void handleEvent(CacheEvent<? extends K> event);
}
