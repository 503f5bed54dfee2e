/*
 * Downloads all tiles still needed for a position as one batched request. download gathers tile
 * tags that are neither cached nor in flight and wraps them with the position in a
 * MultiTileRequest. If that request differs from the latest one, it stores the request in
 * requestQueue and dispatches it. The priority provider reads requestQueue to mark any other
 * request OBSOLETE, and the parser reads it to stop a superseded stream. progressTracker is shared
 * with the parser, the result handler and the cancellation listener, so tiles in transit are not
 * requested twice and a cancelled request releases its tiles.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.AtomicValue;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutableSink2;
import actiontrigger.ImagePosition;
import actiontrigger.ImageRequest2;
import actiontrigger.ImageResult;
import actiontrigger.IncrementalDispatcher;
import actiontrigger.PriorityPolicy;
import actiontrigger.RawImageData;
import actiontrigger.RequestFactory;
import actiontrigger.Tile;
import actiontrigger.TileId;
import actiontrigger.ValueHolder;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ProcessStateListener;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

class MultiTileDownloader implements TileDownloader {
    private final TileDownloadProgressTracker progressTracker
            = new TileDownloadProgressTracker();
    /**
     * Holds only the most recent request and is replaced under its own lock in download.
     */
    private final ValueHolder<MultiTileRequest> requestQueue
            = new AtomicValue<MultiTileRequest>();
    private final DownloadDelegate delegate;
    private final ExecutableSink2<MultiTileRequest, DownloadedTileTag> resultHandler;
    private final Cache<TileId, Tile> cache;

    public MultiTileDownloader(
        URL baseEhpUrl,
        final Cache<TileId, Tile> cache,
        TileRequirementFilter requirementFilter,
        final FailureHandler failureHandler,
        ExecutableSink mainDownloadDispatcher,
        ExecutableSink preloadDownloadDispatcher) {

        final MultiTileDownloadParser parser = new MultiTileDownloadParser(
                requestQueue, progressTracker);
        delegate = new DownloadDelegate(
                new MultiTileTaggedURLProvider(baseEhpUrl),
                parser,
                new TilePriorityProvider<MultiTileRequest>(requirementFilter) {
                    @Override
                    public Executable.Priority requestPriority(
                        ImageRequest2<MultiTileRequest> request) {

                        // Only a request equal to the latest one keeps default priority; earlier
                        // requests become OBSOLETE as soon as a newer one is stored.
                        return ObjectUtil.nullSafeEquals(
                                request.getKey(), requestQueue.get2())
                                ? Executable.Priority.DEFAULT_PRIORITY
                                : Executable.Priority.OBSOLETE;
                    }
                },
                mainDownloadDispatcher,
                preloadDownloadDispatcher);

        this.cache = cache;
        this.resultHandler
                = new ExecutableSink2<MultiTileRequest, DownloadedTileTag>() {
            @Override
            public void execute(
                    final MultiTileRequest request,
                    ProcessExecutable<? extends ImageResult<DownloadedTileTag>> exe) {
                // Every dispatched executable gets a TileExecutableResultHandler built on the
                // shared cache and tracker, plus the caller's failure handler.
                exe.addResultHandler(
                        new TileExecutableResultHandler(cache, progressTracker));
                exe.setFailureHandler(failureHandler);
                exe.addStateListener(
                        new ProcessStateListener() {
                            @Override
                            public void onStateChanged(
                                    ProcessExecutable ex, ProcessExecutable.State state) {
                                // The listener runs on every state change but acts only on
                                // cancellation. It then removes all of the request's tiles from
                                // the tracker so a later download can ask for them again.
                                if (ex.isCancelled()) {
                                    for (TileTag tag : request.getTileTags()) {
                                        progressTracker.remove(tag.getTileId());
                                    }
                                }
                            }
                        });
            }
        };
    }

    @Override
    public void download(
            TileSetCollection innerTiles, TileSetCollection outerTiles, ImagePosition position) {
        // LinkedHashSet drops duplicates while keeping order: inner tiles first, each tile set in
        // spiral order, then the outer tiles.
        Set<TileTag> tileTags = new LinkedHashSet<TileTag>();
        collectTiles(innerTiles, tileTags);
        // This is an identity check. EhpClient passes the same collection for both sets when not
        // preloading, so those tiles are collected only once.
        if (outerTiles != innerTiles) {
            collectTiles(outerTiles, tileTags);
        }

        final MultiTileRequest newRequest = new MultiTileRequest(tileTags, position);

        // Comparing and replacing under the lock stops two concurrent calls from both dispatching.
        // A request equal to the latest one, with the same view and the same missing tiles, is not
        // sent again.
        synchronized (requestQueue) {
            if (!ObjectUtil.nullSafeEquals(newRequest, requestQueue.get2())) {
                requestQueue.set(newRequest);
                delegate.dispatchOne(newRequest, resultHandler);
            }
        }
    }

    private void collectTiles(TileSetCollection tileSetCollection, Set<TileTag> tileTags) {
        for (TileSet tileSet : tileSetCollection.getTileSets()) {
            for (TileId tileId : tileSet.getSpiralTiles()) {
                // Cached and in-flight tiles are skipped, so the set can end up empty;
                // MultiTileTaggedURLProvider returns null for a request with no tags.
                if (!cache.contains(tileId) && !progressTracker.contains(tileId)) {
                    // Each tag carries the level of its tile set.
                    tileTags.add(new TileTag(tileId, tileSet.getLevel()));
                }
            }
        }
    }

    private static class DownloadDelegate
        extends IncrementalDispatcher<MultiTileRequest, DownloadedTileTag> {

        private DownloadDelegate(
            RequestFactory<MultiTileRequest> urlProvider,
            IncrementalStreamParser<MultiTileRequest, RawImageData<DownloadedTileTag>> parser,
            PriorityPolicy<ImageRequest2<MultiTileRequest>,
                           RawImageData<DownloadedTileTag>> priorityProvider,
            ExecutableSink mainDownloadDispatcher,
            ExecutableSink preloadDownloadDispatcher) {
            super(urlProvider, parser, priorityProvider,
                  mainDownloadDispatcher, preloadDownloadDispatcher);
        }

        public void dispatchOne(
                MultiTileRequest request,
                ExecutableSink2<MultiTileRequest, DownloadedTileTag> resultHandler) {
            super.dispatchOne(request, resultHandler);
        }
    }
}
