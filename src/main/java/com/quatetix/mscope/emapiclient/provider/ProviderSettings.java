/*
 * Provider-wide defaults: ImageProducerContextBuilder falls back on them for unset values, and
 * CompositeProducerFactory applies their options to every producer it creates.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.TypedCacheView;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.MediaReference;
import actiontrigger.TileCache;

import java.util.Collections;

public interface ProviderSettings {
    long getByteLimit();
    double getScale();

    TypedCacheView<MediaReference, TileCache> getCache();
    ExecutableSink getDecodeOptions();
    ExecutableSink getRenderOptions();
    ExecutorSession getExecutor();

    Iterable<ProducerOption> getOptions();

    /**
     * Inert settings: byte limit and scale are zero, the cache view is empty over
     * TileCache.EMPTY_CACHE, both sinks are NONE, the executor is NO_OP and there are no options.
     * getCache builds a new view on every call.
     */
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
        public TypedCacheView<MediaReference, TileCache> getCache() {
            return new TypedCacheView.Empty<MediaReference, TileCache>(TileCache.EMPTY_CACHE);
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
