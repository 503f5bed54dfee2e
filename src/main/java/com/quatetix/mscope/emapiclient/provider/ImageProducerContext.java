/*
 * Settings that image producers read for one production: tile cache access, decode and render
 * sinks, executor sessions, a byte limit and mode flags.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.MediaReference;
import actiontrigger.TileCache;
import actiontrigger.ValueGetter;

public interface ImageProducerContext {
    TileCache getCache(MediaReference tileCacheFactory);
    void setCache(TileCache cache);
    ExecutableSink getDecodeOptions();
    ExecutableSink getRenderOptions();
    ExecutorSession getExecutor();
    ValueGetter<Long> getByteLimit();

    boolean hasFlag(Flag flag);

    /**
     * The flags form two pairs whose options clear each other, and the builder may also leave both
     * flags of a pair unset.
     */
    enum Flag
    {
        CONTINUOUS_PRODUCTION,
        ONE_SHOT_PRODUCTION,
        MULTI_THREADED_DOWNLOAD,
        SINGLE_THREADED_DOWNLOAD
    }
}
