/*
 * Assembles an image cache for one thumbnail size. It creates a base store, an eviction policy
 * that protects visible media, the managed cache over a monitored space, and a loader that fetches
 * visible media into that cache. Everything created goes into one disposables set that the
 * returned cache owns, so destroying the cache also destroys the base store and the loader.
 */
package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.cache.base.BaseCache;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.resources.space.MonitoredSpace;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;

public class ImageCacheFactory {

    private final MonitoredSpace space;
    private final ValueGetter<MediaSetView> mediaSource;

    /**
     * Uses the process-wide memory monitor as the space the cache is measured against.
     */
    public ImageCacheFactory(ValueGetter<MediaSetView> mediaSource) {
        this(MemoryMonitor.getInstance(),
             mediaSource);
    }

    public ImageCacheFactory(MonitoredSpace space, ValueGetter<MediaSetView> mediaSource) {
        this.space = space;
        this.mediaSource = mediaSource;
    }

    public ImageCache createCache(int cellSize,
                                  ObservableListSource<GlobalMediaIdentifier> visibleMedia,
                                  FailureHandler eh,
                                  WorkQueue primary,
                                  WorkQueue secondary) {

        ComponentDisposables ds = new ComponentDisposables();


        BaseCache<GlobalMediaIdentifier, CachedImage> baseCache = ds.add(new DefaultBaseCache());

        // The policy reads visibleMedia on each eviction check, the same list the loader is given,
        // so images being loaded for display stay protected.
        CacheEvictionPolicy evictionPolicy = new CacheEvictionPolicy(visibleMedia);

        ImageCacheImpl imageCache = new ImageCacheImpl(baseCache, space, evictionPolicy, ds);

        // The loader is built after the cache because it writes into it; adding it to ds puts it
        // under the cache's destroy.
        ds.add(new VisibleMediaLoader(cellSize,
                                           visibleMedia,
                                           mediaSource,
                                           imageCache,
                                           eh,
                                           primary, secondary));

        return imageCache;
    }
}
