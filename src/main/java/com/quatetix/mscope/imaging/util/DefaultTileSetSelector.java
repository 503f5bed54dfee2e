package com.quatetix.mscope.imaging.util;

import actiontrigger.Layer;
import actiontrigger.TileBounds;
import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.TileRegion;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;
import com.quatetix.mscope.imaging.tile.sets.DefaultTileSetCollection;
import com.quatetix.mscope.imaging.tile.sets.ExcludedTileSet;
import com.quatetix.mscope.imaging.tile.sets.RectangularTileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds one tile set per selected image that intersects the viewport, and may exclude tiles
 * already covered by images earlier in the selection.
 */
public class DefaultTileSetSelector implements TileSetSelector
{
    private static final Logger logger = Logger.getLogger(DefaultTileSetSelector.class);

    @Override
    public TileSetCollection selectTileSets(Layer layer, PixelRectangle viewport,
                                            ImageSelection imageSelector)
    {
        List<TileSet> tileSets = new LinkedList<TileSet>();
        // The pool is iterated twice, so the selection must return an Iterable that can be
        // traversed more than once.
        Iterable<? extends TileInfo> pool = imageSelector.getImages(layer);
        boolean haveNonNormalTiles = false;
        // A single overlay, fluorescence image or weight other than 1 turns exclusion off for the
        // whole layer, so every image then gets its full rectangle.
        for (TileInfo tile : pool)
        {
            if (tile.getImageInfo().getOverlay() != null ||
                tile.getImageType() == ImageType.HR_FLUORESCENCE ||
                imageSelector.getImageWeight(tile) !=1)
            {
                haveNonNormalTiles = true;
                break;
            }
        }
        // Generate tile sets for each image
        for (TileInfo tile : pool)
        {
            TileRegion regionOfTiles = computeTileBounds(tile, viewport);
            if (regionOfTiles.isEmpty())
                continue; // No viewport/tile intersection, ignore this tile
            if (logger.isDebugEnabled())
            {
                logger.debug("Adding selection " + regionOfTiles + " for " + tile.getSourceId() + " (" +
                             tile.getBounds() + ")");
            }
            double weight = imageSelector.getImageWeight(tile);
            int rank = imageSelector.getImageRank(tile);
            double overlap = imageSelector.getImageOverlap(tile);
            // Exclusion applies only to non-composite layers whose images are all normal. Earlier
            // entries in tileSets come from images earlier in the selection order.
            if (!layer.isComposite() && !haveNonNormalTiles)
            {
                // Exclude tiles already covered by the tile sets added before
                Collection<TileId> tilesToExclude = tileSets.isEmpty() ?
                    Collections.<TileId>emptyList() :
                    findOverlappingTiles(regionOfTiles, tile, tileSets);
                TileSet intersection;
                // With nothing to exclude, a plain rectangle is enough. An image whose tiles are
                // all excluded gets an empty set, which is then dropped.
                if (tilesToExclude.isEmpty())
                    intersection = new RectangularTileSet(tile, regionOfTiles, weight, rank, overlap);
                else
                    intersection = new ExcludedTileSet(tile, regionOfTiles, tilesToExclude, weight,
                                                       rank, overlap);
                // Don't include empty tile sets
                if (intersection.getTileCount() > 0)
                    tileSets.add(intersection);
            }
            else
            {
                tileSets.add(new RectangularTileSet(tile, regionOfTiles, weight, rank, overlap));
            }
        }
        // After reversal, the image that came first from the selection is last in the collection.
        if (tileSets.size() > 1)
        {
            // Reverse the order in which the tile sets are drawn
            Collections.reverse(tileSets);
        }
        return new DefaultTileSetCollection(layer, tileSets);
    }

    /**
     * Computes the rectangular set of tile indices of the given image needed to cover the given
     * region, widened by the image's maximum tile displacement in each direction.
     *
     * @param imageInfo information about the entire image to be displayed
     * @param region the rectangular region to be cropped from the image, in full pixel coordinates
     * @return an appropriate rectangular set of tile indices to cover the region, or an empty
     *         region if the region lies outside the image
     */
    public TileRegion computeTileBounds(TileInfo imageInfo, PixelRectangle region)
    {
        ImageSize imageSize = imageInfo.getImageSize();
        PixelRectangle totalSize = imageInfo.getBounds();
        PixelLocation tileOffset = imageInfo.getOrigin();
        PixelDimension tileSize = imageInfo.getTileSize();
        PixelDimension overlap = imageInfo.getOverlapSize();
        // Images that don't intersect the region get an empty TileRegion, which selectTileSets
        // skips.
        if (!totalSize.intersects(region))
        {
            // Entire region was outside of image, so we use the empty tile region
            if (logger.isDebugEnabled())
            {
                logger.debug("Skipping segment " + imageInfo.getSourceId() + " (area: " + region + ", segment: " +
                             totalSize + ")");
            }
            return new TileRegion();
        }
        int zoomOutN = imageInfo.getMaximumDisplacement().getDisplacement(MaximumTileDisplacement.Direction.NORTH);
        int zoomOutS = imageInfo.getMaximumDisplacement().getDisplacement(MaximumTileDisplacement.Direction.SOUTH);
        int zoomOutE = imageInfo.getMaximumDisplacement().getDisplacement(MaximumTileDisplacement.Direction.EAST);
        int zoomOutW = imageInfo.getMaximumDisplacement().getDisplacement(MaximumTileDisplacement.Direction.WEST);
        // Min edges are widened by the west/north displacement and clamped to 0. Max edges are
        // widened by the east/south displacement and capped at the image bounds. All four are
        // relative to the tile origin.
        double minX  = Math.max(region.getMinX() - tileOffset.getX() - zoomOutW, 0);
        double minY  = Math.max(region.getMinY() - tileOffset.getY() - zoomOutN, 0);
        double maxX  = Math.min(region.getMaxX() + zoomOutE, totalSize.getMaxX()) 
                       - tileOffset.getX();
        double maxY  = Math.min(region.getMaxY() + zoomOutS, totalSize.getMaxY())
                       - tileOffset.getY();
        
        
        // How many non-overlapping pixels advanced across one tile?
        int advanceX = tileSize.getWidth()  - overlap.getWidth();
        int advanceY = tileSize.getHeight() - overlap.getHeight();
        
        // Unless the scale is 1, account for one extra pixel per tile
        int plusOne  = (imageInfo.getScale()==1.0)? 0 : 1;

        // Example: a 256-pixel tile with overlap 1 advances 255. At scale 1, a region from x=1000
        // to 1500 on an image at origin 0 with no displacement gives i1 = floor(999/255) = 3 and
        // i2 = ceil(1499/255) = 6, so columns 3 to 5. Beyond the first tile, one overlap width is
        // subtracted first. When scale isn't 1, the start divides by advance plus one, which can
        // only lower i1. The end always divides by the plain advance.
        int i1 = (int)Math.floor( (minX>tileSize.getWidth()?(minX-overlap.getWidth()):minX)/(advanceX+plusOne));
        int j1 = (int)Math.floor( (minY>tileSize.getHeight()?(minY-overlap.getHeight()):minY)/(advanceY+plusOne));
        // End indices never exceed the image's column and row counts.
        int i2 = Math.min((int) Math.ceil((maxX>tileSize.getWidth()?(maxX-overlap.getWidth()):maxX)/advanceX),
                          imageSize.getColumns());
        int j2 = Math.min((int) Math.ceil((maxY>tileSize.getHeight()?(maxY-overlap.getHeight()):maxY)/advanceY),
                          imageSize.getRows());
       
        // The arguments are start column and row followed by counts, matching how getX/getWidth
        // and getY/getHeight are read in findOverlappingTiles.
        return new TileRegion(i1,j1,i2-i1,j2-j1);
    }

    /**
     * Locates the tiles of the given image within the given region of tile indices that are
     * covered by any of the given {@link TileSet}s. A tile is added once for every tile set
     * covering it.
     *
     * @param region a tile index and size specifying the rectangular region of the image
     * @param imageInfo the image whose tiles are checked
     * @param tileSets a collection of {@link TileSet}s to search
     * @return the ids of the tiles in the region covered by the given tile sets
     */
    private static Collection<TileId> findOverlappingTiles(TileRegion region,
                                                           TileInfo imageInfo,
                                                           Iterable<TileSet> tileSets)
    {
        LinkedList<TileId> overlapTiles = new LinkedList<TileId>();
        // Every tile in the region is tested against every earlier set, so the cost grows with the
        // product of the two.
        for (int i = region.getX(); i < region.getX() + region.getWidth(); i++)
        {
            for (int j = region.getY(); j < region.getY() + region.getHeight(); j++)
            {
                TileRegion tile = TileBounds.boundsAt(i, j, imageInfo);
                for (TileSet candidates : tileSets)
                {
                    if (candidates.coversRegion(tile))
                        overlapTiles.add(new TileId(imageInfo.getSourceId(), new TileCoordinate(i, j)));
                }
            }
        }
        return overlapTiles;
    }
}
