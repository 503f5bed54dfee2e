/*
 * Holds the registered cache consumers against a budget that is a fixed share of the maximum heap.
 * When allocated is called and the consumers' reported bytes together exceed the budget, the
 * consumers are asked, largest use first, to release the excess until it is covered. The consumer
 * list is copy-on-write, so consumers can register or leave while a release pass iterates. The
 * shared instance uses a 0.4 share, and other instances can be built with another share.
 */
package com.quatetix.mscope.common.resources.space.memory;

import com.quatetix.mscope.common.resources.space.MonitoredSpace;
import com.quatetix.mscope.common.resources.space.SpaceConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * The Java heap as a resource space. The caches registered as consumers may together take a share
 * of the maximum heap size; beyond it they are asked, the largest first, to release memory.
 */
public class MemoryMonitor implements MonitoredSpace
{
    private static final Logger logger = Logger.getLogger(MemoryMonitor.class);

    /** Share of the maximum heap that the consumers may take together. */
    private static final double DEFAULT_SHARE = 0.4;

    private static final MemoryMonitor INSTANCE = new MemoryMonitor(DEFAULT_SHARE);

    private final List<SpaceConsumer> consumers = new CopyOnWriteArrayList<SpaceConsumer>();
    private final double share;

    public MemoryMonitor(double share)
    {
        this.share = share;
    }

    public static MemoryMonitor getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void addConsumer(SpaceConsumer consumer)
    {
        // Null and duplicate registrations are ignored, so each consumer is counted once in
        // getUsedBytes.
        if (consumer != null && !consumers.contains(consumer))
        {
            consumers.add(consumer);
        }
    }

    @Override
    public void removeConsumer(SpaceConsumer consumer)
    {
        consumers.remove(consumer);
    }

    @Override
    public long getBudget()
    {
        // Example: a maximum heap of 1073741824 bytes times 0.4 gives 429496729.6, which the cast
        // truncates to 429496729.
        return (long) (Runtime.getRuntime().maxMemory() * share);
    }

    @Override
    public long getUsedBytes()
    {
        long used = 0;
        for (SpaceConsumer consumer : consumers)
        {
            used += consumer.getUsedBytes();
        }
        return used;
    }

    @Override
    public long getFreeBytes()
    {
        Runtime runtime = Runtime.getRuntime();
        // Measures the free space of the whole heap (maximum minus total plus free), not what is
        // left of the budget; allocated does not use it.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    @Override
    public void allocated(SpaceConsumer consumer, long bytes)
    {
        // Only the consumers' reported use is counted, and the arguments do not change the result;
        // for example, 500 bytes used against a budget of 400 gives an excess of 100.
        long excess = getUsedBytes() - getBudget();
        if (excess <= 0)
        {
            return;
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("Memory budget exceeded by " + excess + " bytes, releasing cached data");
        }
        // ask the largest consumers first
        List<SpaceConsumer> ordered = new ArrayList<SpaceConsumer>(consumers);
        // The copy is sorted so the shared list keeps its order, and sizes are read again here, in
        // descending order.
        ordered.sort((a, b) -> Long.compare(b.getUsedBytes(), a.getUsedBytes()));
        for (SpaceConsumer candidate : ordered)
        {
            // What release returns counts as freed; for example, with an excess of 100, a consumer
            // that frees 60 leaves the next one asked for 40.
            excess -= candidate.release(excess);
            if (excess <= 0)
            {
                break;
            }
        }
    }
}
