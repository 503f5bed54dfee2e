package com.quatetix.mscope.common;

/**
 * Interface to indicate, that implementing class can be named in a human readable way.
 */
public interface Named
{
    /**
     * Returns the name of the implementing object in a human readable manner.
     * 
     * @return
     *         name as string.
     */
    String getName();
}
