/*
 * Managed image cache, keyed by media identifier, that adds a listener registry and owns the
 * disposables created alongside it. Each image-cache listener is wrapped in an adapter for the
 * generic cache-listener interface. The adapter is kept in a map so removal can hand back the same
 * adapter instance that was registered.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.base.BaseCache;
import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;
import com.quatetix.mscope.common.resources.space.ResourceSpace;

import java.util.HashMap;
import java.util.Map;

class ImageCacheImpl extends ManagedCache<GlobalMediaIdentifier, CachedImage> implements ImageCache {

    /**
     * Needed because removeCacheListener must receive the exact adapter object passed to
     * addCacheListener, not a new wrapper.
     */
    private final Map<ImageCacheListener, CacheListenerAdapter> listeners = new HashMap<ImageCacheListener, CacheListenerAdapter>();

    private final Destroyable disposables;

    ImageCacheImpl(BaseCache<GlobalMediaIdentifier, CachedImage> cache,
                   ResourceSpace resourceSpace,
                   EvictionPolicy<GlobalMediaIdentifier> evictionPolicy,
                   Destroyable disposables) {
        super(cache, resourceSpace, evictionPolicy);
        this.disposables = disposables;
    }

    @Override
    public void destroy() {
        // The listener map and owned disposables are released first; the finally block makes sure
        // the managed cache itself is destroyed even if an owned disposable throws.
        try {

            listeners.clear();
            disposables.destroy();
        } finally {
            super.destroy();
        }
    }

    @Override
    public boolean contains(GlobalMediaIdentifier media) {
        return containsKey(media);
    }

    @Override
    public CachedImage get(GlobalMediaIdentifier media) {
        return getEntry(media);
    }

    @Override
    public long reclaim(long required) {
        return getTotalSize();
    }

    @Override
    public void addListener(ImageCacheListener listener) {
        CacheListenerAdapter adapter = new CacheListenerAdapter(listener);
        listeners.put(listener, adapter);
        addCacheListener(adapter);
    }

    @Override
    public void removeListener(ImageCacheListener listener) {
        CacheListenerAdapter adapter = listeners.remove(listener);
        removeCacheListener(adapter);
    }

    @Override
    public CachedImage put(GlobalMediaIdentifier key, CachedImage value) {
        return super.put(key, value);
    }

    /**
     * Forwards each cache event to one image-cache listener.
     */
    private static class CacheListenerAdapter implements CacheListener<GlobalMediaIdentifier> {

        private ImageCacheListener listener;

        public CacheListenerAdapter(ImageCacheListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleEvent(CacheEvent<? extends GlobalMediaIdentifier> event) {
            // Unchecked cast from the wildcard event type, so listeners receive a CacheEvent typed
            // with GlobalMediaIdentifier.
            listener.onCacheEvent((CacheEvent<GlobalMediaIdentifier>) event);
        }

    }
}
