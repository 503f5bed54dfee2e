/*
 * ProviderSettings that return the values passed to the constructor, with one exception: each
 * getExecutor call asks the session factory for a session. The varargs default options are wrapped
 * with Arrays.asList, so the list is backed by the caller's array and has a fixed size.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.TypedCacheView;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.MediaReference;
import actiontrigger.SessionFactory;
import actiontrigger.TileCache;
import actiontrigger.TileSetCachePool;

import java.util.Arrays;

public class DefaultProviderSettings implements ProviderSettings {
    private final TileSetCachePool cache;
    private final ExecutableSink decodeOptions;
    private final ExecutableSink renderOptions;
    private final SessionFactory executor;
    private final long byteLimit;
    private final double scale;
    /**
     * CompositeProducerFactory applies these after the call-specific options, so they override
     * them.
     */
    private final Iterable<ProducerOption> options;

    public DefaultProviderSettings(TileSetCachePool cache,
                                   ExecutableSink decodeOptions,
                                   ExecutableSink renderOptions,
                                   SessionFactory executor,
                                   long byteLimit,
                                   double scale,
                                   ProducerOption... options) {
        this.cache = cache;
        this.decodeOptions = decodeOptions;
        this.renderOptions = renderOptions;
        this.executor = executor;
        this.byteLimit = byteLimit;
        this.scale = scale;
        this.options = Arrays.asList(options);
    }

    @Override
    public TypedCacheView<MediaReference, TileCache> getCache() {
        return this.cache;
    }

    @Override
    public long getByteLimit() {
        return byteLimit;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ExecutableSink getDecodeOptions() {
        return decodeOptions;
    }

    @Override
    public ExecutableSink getRenderOptions() {
        return renderOptions;
    }

    @Override
    public ExecutorSession getExecutor() {
        // The result is not cached; each call returns whatever createSession yields, which may be
        // a new session every time.
        return executor.createSession();
    }

    @Override
    public Iterable<ProducerOption> getOptions() {
        return options;
    }
}
