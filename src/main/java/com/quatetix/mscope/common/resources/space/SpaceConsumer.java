package com.quatetix.mscope.common.resources.space;

/**
 * Something that takes space from a {@link ResourceSpace} and can give some of it back.
 */
public interface SpaceConsumer
{
    /**
     * @return the number of bytes taken at present
     */
    long getUsedBytes();

    /**
     * Asks the consumer to give back space.
     *
     * @param required the number of bytes wanted
     * @return the number of bytes given back (may be less or more than required)
     */
    long release(long required);
}
