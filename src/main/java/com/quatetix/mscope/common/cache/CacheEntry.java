package com.quatetix.mscope.common.cache;

/**
 * A cached value whose size is given in bytes by {@link #getSize()}.
 */
public interface CacheEntry extends CacheItem
{
    long getSize();

    @Override
    default long getSizeInBytes()
    {
        return getSize();
    }
}
