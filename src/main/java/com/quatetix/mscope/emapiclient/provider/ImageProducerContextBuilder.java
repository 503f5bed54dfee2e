/*
 * Collects values set by producer options, then builds a context that falls back to the provider
 * settings for anything left unset. Each with method overwrites the previous value, and setFlag
 * and clearFlag edit a single flag set, so the last option applied wins. The built context reaches
 * the tile cache through the provider's cache view and obtains executor sessions on demand, either
 * from a supplied factory or by asking the provider each time.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.TypedCacheView;
import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.MediaReference;
import actiontrigger.SessionFactory;
import actiontrigger.TileCache;
import actiontrigger.ValueGetter;

import java.util.EnumSet;

class ImageProducerContextBuilder implements ProducerContextBuilder {
    private final ProviderSettings provider;
    private ExecutableSink decodeOptions;
    private ExecutableSink renderOptions;
    private SessionFactory executorProvider;
    private ValueGetter<Long> byteLimit;
    /**
     * Starts empty, so a context built without a production option has neither production flag
     * set.
     */
    private EnumSet<ImageProducerContext.Flag> flags;

    ImageProducerContextBuilder(ProviderSettings provider) {
        this.provider = provider;
        this.flags = EnumSet.noneOf(ImageProducerContext.Flag.class);
    }

    @Override
    public ProducerContextBuilder withDecodeOptions(ExecutableSink options) {
        this.decodeOptions = options;
        return this;
    }

    @Override
    public ProducerContextBuilder withRenderOptions(ExecutableSink options) {
        this.renderOptions = options;
        return this;
    }

    @Override
    public ProducerContextBuilder withExecutor(SessionFactory provider) {
        this.executorProvider = provider;
        return this;
    }

    @Override
    public ProducerContextBuilder withByteLimit(ValueGetter<Long> byteLimitProvider) {
        this.byteLimit = byteLimitProvider;
        return this;
    }

    @Override
    public ProducerContextBuilder setFlag(ImageProducerContext.Flag flag) {
        flags.add(flag);
        return this;
    }

    @Override
    public ProducerContextBuilder clearFlag(ImageProducerContext.Flag flag) {
        flags.remove(flag);
        return this;
    }

    ImageProducerContext build() {
    // A null decode or render sink falls back to the provider's, a missing executor factory wraps
    // the provider, and a missing byte limit becomes a constant holding provider.getByteLimit() as
    // read at build time. The cache always comes from the provider. The flag set is passed in
    // without a copy, so setFlag or clearFlag calls on this builder after build change the built
    // context too.
    return new BuiltImageProducerContext(provider.getCache(),
            decodeOptions != null ? decodeOptions : provider.getDecodeOptions(),
            renderOptions != null ? renderOptions : provider.getRenderOptions(),
            executorProvider != null ? executorProvider : new ProviderExecutorProvider(provider),
            byteLimit != null ? byteLimit : new ConstantValue<Long>(provider.getByteLimit()),
            flags);
    }

    /**
     * Adapts the provider to SessionFactory so the built context can ask for sessions lazily; each
     * createSession delegates to provider.getExecutor.
     */
    private static class ProviderExecutorProvider implements SessionFactory {
        private final ProviderSettings provider;

        private ProviderExecutorProvider(ProviderSettings provider) {
            this.provider = provider;
        }

        @Override
        public ExecutorSession createSession() {
            return provider.getExecutor();
        }
    }

    private static class BuiltImageProducerContext implements ImageProducerContext {
        private final TypedCacheView<MediaReference, TileCache> cache;
        private final ExecutableSink decodeOptions;
        private final ExecutableSink renderOptions;
        private final SessionFactory executorProvider;
        private final ValueGetter<Long> byteLimit;
        private final EnumSet<ImageProducerContext.Flag> flags;

        BuiltImageProducerContext(TypedCacheView<MediaReference, TileCache> cache,
                                  ExecutableSink decodeOptions,
                                  ExecutableSink renderOptions,
                                  SessionFactory executorProvider,
                                  ValueGetter<Long> byteLimit,
                                  EnumSet<ImageProducerContext.Flag> flags) {
            this.cache = cache;
            this.decodeOptions = decodeOptions;
            this.renderOptions = renderOptions;
            this.executorProvider = executorProvider;
            this.byteLimit = byteLimit;
            this.flags = flags;
        }

        @Override
        public TileCache getCache(MediaReference tileCacheFactory) {
            // Looks up the tile cache for the given reference in the provider's cache view.
            return cache.getValue(tileCacheFactory);
        }

        @Override
        public void setCache(TileCache cache) {
            // Writes the cache back through the same view; what happens to it depends on the
            // view's accept.
            this.cache.accept(cache);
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
            // Calls the factory every time, so whether sessions are shared depends on the factory:
            // ExecutorOption's factory returns one shared session, while the provider fallback
            // calls getExecutor on each call.
            return executorProvider.createSession();
        }


        @Override
        public ValueGetter<Long> getByteLimit() {
            return byteLimit;
        }

        @Override
        public boolean hasFlag(Flag flag) {
            return flags.contains(flag);
        }
    }
}
