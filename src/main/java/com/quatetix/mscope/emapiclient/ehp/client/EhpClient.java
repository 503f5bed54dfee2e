/*
 * Turns a view request into an ImagePosition listing the tiles to fetch, then starts fetching
 * them. createPosition feeds the clock value and a caching tile-set selector into the static
 * computePosition. applyPosition hands the outer tiles to the requirement filter and both tile
 * sets to the downloader. The constructor shares one cache and one requirement filter among these
 * parts and picks a single-tile or multi-tile downloader by flag.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ExecutableSink;
import actiontrigger.ImagePosition;
import actiontrigger.ImageRequest;
import actiontrigger.LayoutTransforms;
import actiontrigger.Tile;
import actiontrigger.TileId;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;
import com.quatetix.mscope.imaging.util.CachingTileSetSelector;
import com.quatetix.mscope.imaging.util.DefaultTileSetSelector;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.imaging.util.TileSetSelector;

import java.net.URL;

public class EhpClient {
    private final ValueGetter<Long> clock;
    private final TileRequirementFilter requirementFilter;
    private final TileDownloader downloader;
    private final TileSetSelector tileSelector;

    public EhpClient(
        URL baseUrl,
        Cache<TileId, Tile> cache,
        FailureHandler failureHandler,
        ValueGetter<Long> clock,
        ExecutableSink innerDownloadDispatcher,
        ExecutableSink outerDownloadDispatcher,
        boolean singleTileDownload) {

        this.clock = clock;

        // The filter is built on the same cache that the downloader is given.
        requirementFilter = new TileRequirementFilter(cache);
        tileSelector = new CachingTileSetSelector(new DefaultTileSetSelector());
        if (singleTileDownload) {
            downloader = new SingleTileDownloader(baseUrl, cache, requirementFilter, failureHandler,
                    innerDownloadDispatcher, outerDownloadDispatcher);
        } else {
            downloader = new MultiTileDownloader(baseUrl, cache, requirementFilter, failureHandler,
                    innerDownloadDispatcher, outerDownloadDispatcher);
        }
    }

    public void resetFilter() {
        requirementFilter.clear();
    }

    public ImagePosition createPosition(
        ImageRequest req, ImageSelection content, boolean speculativePreload) {

        return computePosition(req, content, speculativePreload, clock.get2(), tileSelector);
    }

    public static ImagePosition computePosition(ImageRequest request, ImageSelection selection,
                                                boolean speculativePreload, long viewTime,
                                                TileSetSelector tileSetSelector) {
        PixelDimension imageBounds = request.getImage().getSize();
        // The view size is rotated by the request's rotation and clamped to the image size. The
        // centered area is then clamped again, so it never reaches past the image.
        PixelDimension size = LayoutTransforms.rotateSize(request.getViewSize(),
                request.getRotation()).clampTo(imageBounds);
        PixelRectangle innerArea = PixelRectangle.ofCenter(
                request.getCenter(), size).clampTo(imageBounds);
        // An empty visible area yields empty tile collections, and the same area serves as both
        // inner and outer.
        if (innerArea.isEmpty()) {
            return new ImagePosition(
                request, innerArea, innerArea, TileSetCollection.EMPTY,
                TileSetCollection.EMPTY, selection);
        } else {
            TileSetCollection innerTiles = tileSetSelector.selectTileSets(
                    request.getImage(), innerArea, selection);
            // Preloading happens only when requested and the clock value is not negative. The
            // outer area is the inner area grown proportionally by 0.4, kept within the image
            // bounds.
            if (speculativePreload && viewTime >= 0) {
                PixelRectangle outerArea = innerArea.growProportionally(0.4, imageBounds);
                TileSetCollection outerTiles = tileSetSelector.selectTileSets(
                        request.getImage(), outerArea, selection);
                return new ImagePosition(
                    request, innerArea, outerArea, innerTiles, outerTiles, selection);
            } else {
                // Without preloading, the same collection object is passed as both inner and
                // outer. MultiTileDownloader's identity check relies on this to collect those
                // tiles only once.
                return new ImagePosition(
                    request, innerArea, innerArea, innerTiles, innerTiles, selection);
            }
        }
    }

    public void applyPosition(ImagePosition position) {
        TileSetCollection innerTiles = position.getInnerTileSet();
        TileSetCollection outerTiles = position.getOuterTileSet();
        // The filter is updated before download is called, so anything the downloader consults
        // during dispatch already sees the new position's outer tiles.
        requirementFilter.setTileSet(outerTiles);
        downloader.download(innerTiles, outerTiles, position);
    }
}
