package com.quatetix.mscope.common.cache;

/**
 * A cached value that knows how much memory it takes.
 */
public interface CacheItem
{
    long getSizeInBytes();
}
