package com.quatetix.mscope.common.resources.space;

/**
 * A limited space shared by several consumers (e.g. caches sharing the heap). When the consumers
 * together take more than the space allows, the space asks them to give some back.
 */
public interface ResourceSpace
{
    void addConsumer(SpaceConsumer consumer);

    void removeConsumer(SpaceConsumer consumer);

    /**
     * Tells the space that a consumer has taken more of it; the space then asks its consumers to
     * release what exceeds its budget.
     *
     * @param consumer the consumer that grew
     * @param bytes    the number of bytes it took
     */
    void allocated(SpaceConsumer consumer, long bytes);
}
