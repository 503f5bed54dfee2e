/*
 * Represents every tile of a rectangular region of one level without storing them: membership and
 * count are computed from the region bounds. The tile list is built on first request and cached.
 * Spiral order is delegated to SpiralTileOrder, starting from the region's central tile. Region
 * coverage is plain rectangle containment.
 */
package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileBounds;
import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.TileRegion;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A tile set containing all tiles of a rectangular region.
 */
public class RectangularTileSet extends AbstractTileSet {

    /**
     * Null until the first getTiles call, then reused. This is valid because the level and region
     * are final.
     */
    private Iterable<TileId> tileCache = null;

    public RectangularTileSet(TileInfo level, TileRegion region, double magnification, int index, double tolerance) {
        super(level, region, magnification, index, tolerance);
    }

    @Override
    public boolean containsTile(TileId tileId) {

        final int col = tileId.getColumn();
        final int row = tileId.getRow();

        // The bounds are half-open. For example, x=2, w=3 accepts columns 2, 3 and 4 but not 5. A
        // tile from a different source never matches, whatever its coordinates.
        return tileId.getSourceId().equals(level.getSourceId()) &&
                col >= region.getX() && col < region.getX() + region.getWidth() &&
                row >= region.getY() && row < region.getY() + region.getHeight();
    }

    @Override
    public int getTileCount() {
        // Computed from the region alone, so no tiles are materialised. For example, 3×4 gives 12.
        return region.getWidth() * region.getHeight();
    }

    @Override
    public Iterable<TileId> getSpiralTiles() {
        return new SpiralTileOrder(region, level.getSourceId());
    }

    @Override
    public Iterable<TileId> getTiles() {

        if(tileCache == null){
            List<TileId> ret = new ArrayList<TileId>(getTileCount());

            // Tiles are listed column by column, with rows varying fastest inside each column.
            for(int col = region.getX(); col < region.getX() + region.getWidth(); ++col){
                for(int row = region.getY(); row < region.getY() + region.getHeight(); ++row){
                    TileCoordinate coord = new TileCoordinate(col, row);
                    ret.add(new TileId(level.getSourceId(), coord));
                }
            }

            tileCache = ret;
        }

        return tileCache;
    }

    @Override
    public boolean coversRegion(TileRegion region) {
        // The tile region is first converted by TileBounds.boundsOf for this level, and the
        // argument must lie entirely within the result.
        return containsRegion(TileBounds.boundsOf(this.region, level), region);
    }

    public boolean containsRegion(TileRegion container, TileRegion containee){
        final Rectangle dataRect = toRectangle(container);
        final Rectangle regionRect = toRectangle(containee);
        return dataRect.contains(regionRect);
    }

    public Rectangle toRectangle(TileRegion region){
        return new Rectangle(region.getX(), region.getY(), region.getWidth(), region.getHeight());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        // When both objects are this class, super.equals has already matched the base fields, so
        // only the region is checked. Any other TileSet is compared by its tile list.
        if (getClass() == o.getClass()) return ObjectUtil.nullSafeEquals(region, ((RectangularTileSet)o).region);
        return o instanceof TileSet && haveSameTiles(this, (TileSet)o);

    }

    @Override
    public int hashCode() {
        // Only level and region feed the hash, and both must be non-null here.
        int result = level.hashCode();
        result = 31 * result + region.hashCode();
        return result;
    }
}
