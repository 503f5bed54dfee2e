/*
 * Keeps an image cache filled with the thumbnails of the media currently visible. The visibility
 * observer reruns loadVisible on each change. The cache listener drops keys from the pending set
 * once the cache adds them. An ImageLoadingTask built with a VisibilityPolicy does the downloads
 * on the two work queues. The pending set is shared by the observer, the listener and destroy, and
 * each of them locks on it.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.FailureHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the thumbnails of the visible media into an image cache: whenever the visible media
 * change, the thumbnails of those that are neither cached nor being loaded are requested. Requests
 * for media that are no longer visible when their turn comes are skipped.
 */
class VisibleMediaLoader implements Destroyable {

    private final ObservableListSource<GlobalMediaIdentifier> visibleMedia;
    private final ImageCacheImpl cache;
    private final ImageLoadingTask loader;
    /**
     * Media requested but not yet reported added by the cache, so a further change of visibility
     * does not request them a second time.
     */
    private final Set<GlobalMediaIdentifier> pending = new HashSet<GlobalMediaIdentifier>();

    private final ValueObserver<Iterable<GlobalMediaIdentifier>> visibilityObserver = new ValueObserver<Iterable<GlobalMediaIdentifier>>() {
        @Override
        public void onChanged(ValueSource2<Iterable<GlobalMediaIdentifier>> source, Iterable<GlobalMediaIdentifier> value) {
            loadVisible();
        }
    };

    private final ImageCacheListener cacheListener = new ImageCacheListener() {
        @Override
        public void onCacheEvent(CacheEvent<GlobalMediaIdentifier> event) {
            // Once the cache has added a key it is no longer waiting, and it can be requested
            // again if it later leaves the cache.
            if (event.getType() == CacheEvent.EVENT_TYPE.ADD) {
                synchronized (pending) {
                    pending.removeAll(event.getKeys());
                }
            }
        }
    };

    VisibleMediaLoader(int cellSize,
                       ObservableListSource<GlobalMediaIdentifier> visibleMedia,
                       ValueGetter<MediaSetView> mediaSource,
                       ImageCacheImpl cache,
                       FailureHandler failureHandler,
                       WorkQueue primary,
                       WorkQueue secondary) {
        this.visibleMedia = visibleMedia;
        this.cache = cache;
        this.loader = new ImageLoadingTask(cellSize, cache, mediaSource, new VisibilityPolicy(), failureHandler, primary, secondary);
        cache.addListener(cacheListener);
        visibleMedia.addObserver(visibilityObserver);
        // The first load runs after both listeners are registered, so media visible from the start
        // are requested without waiting for a change.
        loadVisible();
    }

    private void loadVisible() {
        List<GlobalMediaIdentifier> toLoad = new ArrayList<GlobalMediaIdentifier>();
        synchronized (pending) {
            // forget requests of media scrolled away: they are skipped and may be asked for again
            pending.retainAll(snapshot());
            for (GlobalMediaIdentifier media : visibleMedia) {
                // pending.add returns false for media already requested, so each visible media is
                // queued once; null entries are skipped.
                if (media != null && !cache.contains(media) && pending.add(media)) {
                    toLoad.add(media);
                }
            }
        }
        // loadAll runs after the lock is released, so the cache listener is not kept waiting on
        // pending while the requests are handed over.
        if (!toLoad.isEmpty()) {
            loader.loadAll(toLoad);
        }
    }

    private Set<GlobalMediaIdentifier> snapshot() {
        Set<GlobalMediaIdentifier> visible = new HashSet<GlobalMediaIdentifier>();
        for (GlobalMediaIdentifier media : visibleMedia) {
            visible.add(media);
        }
        return visible;
    }

    @Override
    public void destroy() {
        visibleMedia.removeObserver(visibilityObserver);
        cache.removeListener(cacheListener);
        synchronized (pending) {
            pending.clear();
        }
    }

    /**
     * Runs the downloads of visible media first and skips those of media no longer visible.
     */
    private class VisibilityPolicy implements PriorityPolicy<ImageRequest2<GlobalMediaIdentifier>, RawImageData<GlobalMediaIdentifier>> {

        @Override
        public Executable.Priority priorityOf(ImageRequest2<GlobalMediaIdentifier> request) {
            // A null request, or one whose media is no longer visible, is marked OBSOLETE.
            return request != null && visibleMedia.contains(request.getKey())
                    ? Executable.Priority.DEFAULT_PRIORITY
                    : Executable.Priority.OBSOLETE;
        }

        @Override
        public Executable.Priority resultPriorityOf(RawImageData<GlobalMediaIdentifier> result) {
            // Results for media no longer visible get LOW_PRIORITY rather than OBSOLETE, which
            // ranks them behind those of visible media.
            return result != null && visibleMedia.contains(result.getPayload())
                    ? Executable.Priority.DEFAULT_PRIORITY
                    : Executable.Priority.LOW_PRIORITY;
        }
    }
}
