package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.CacheMap;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.MediaReference;
import actiontrigger.TileCache;

import java.util.Collections;

public interface ProviderSettings {
    long getByteLimit();
    double getScale();

    CacheMap<MediaReference, TileCache> getCache();
    ExecutableSink getDecodeOptions();
    ExecutableSink getRenderOptions();
    ExecutorSession getExecutor();

    Iterable<ProducerOption> getOptions();

    ProviderSettings DEFAULT = new ProviderSettings() {
        @Override
        public long getByteLimit() {
            return 0L;
        }

        @Override
        public double getScale() {
            return 0;
        }

        @Override
        public CacheMap<MediaReference, TileCache> getCache() {
            return new CacheMap.Fixed<MediaReference, TileCache>(TileCache.EMPTY_CACHE);
        }

        @Override
        public ExecutableSink getDecodeOptions() {
            return ExecutableSink.NONE;
        }

        @Override
        public ExecutableSink getRenderOptions() {
            return ExecutableSink.NONE;
        }

        @Override
        public ExecutorSession getExecutor() {
            return ExecutorSession.NO_OP;
        }

        @Override
        public Iterable<ProducerOption> getOptions() {
            return Collections.emptyList();
        }
    };
}
