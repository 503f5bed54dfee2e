package com.quatetix.mscope.common.resources.space;

/**
 * A resource space whose size and free part can be read.
 */
public interface MonitoredSpace extends ResourceSpace
{
    /**
     * @return the number of bytes the consumers together may take
     */
    long getBudget();

    /**
     * @return the number of bytes the consumers take at present
     */
    long getUsedBytes();

    /**
     * @return the number of bytes still free in the underlying resource
     */
    long getFreeBytes();
}
