package com.quatetix.mscope.common.cache;

import java.util.Set;

/**
 * Describes a change of a cache: the keys added or removed and the space (in bytes) they take.
 *
 * @param <K> key type of the cache
 */
public interface CacheEvent<K>
{
    enum EVENT_TYPE
    {
        /** Values were added (or replaced). */
        ADD,
        /** Values were removed on request. */
        REMOVE,
        /** Values were evicted to free space. */
        EVICT,
        /** The cache was cleared. */
        CLEAR
    }

    EVENT_TYPE getType();

    Set<? extends K> getKeys();

    long getSpace();
}
