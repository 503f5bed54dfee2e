/*
 * Keeps an explicit, sorted set of tile ids. It is filled with every column and row cell of the
 * region for the level's source, minus the excluded ids, and removeTiles can shrink it later.
 * Lookups, counts and iteration read that set directly. Region coverage subtracts each tile's
 * bounds from the target area until nothing is left.
 */
package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileBounds;
import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.TileRegion;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A tile set holding all the tiles of a bounding region, minus the excluded tiles.
 * Further tiles can be removed from the set later.
 */
public class ExcludedTileSet extends AbstractTileSet {

    /**
     * A TreeSet uses TileId's natural ordering, so getTiles iterates in sorted order and ignores
     * duplicate ids.
     */
    private final Set<TileId> tiles = new TreeSet<TileId>();

    public ExcludedTileSet(TileInfo level, TileRegion region, Collection<TileId> excluded, double magnification, int index, double tolerance) {
        super(level, region, magnification, index, tolerance);
        fillRegion(region, excluded);
    }

    private void fillRegion(TileRegion region, Collection<TileId> excluded) {
        // Columns run from x to x+width-1 and rows from y to y+height-1. For example, region x=2,
        // y=1, w=2, h=3 yields the six tiles at columns 2–3 and rows 1–3.
        for (int col = region.getX(); col < region.getWidth()+region.getX(); col++) {
            for (int row = region.getY(); row < region.getHeight()+region.getY(); row++) {
                TileId id = new TileId(level.getSourceId(), new TileCoordinate(col, row));
                tiles.add(id);
            }
        }
        // Excluded ids that are not in the region, or that belong to another source, are simply
        // not found and have no effect.
        removeTiles(excluded);
    }

    /**
     * Removing tiles changes this object's hashCode and equality, so it should not be done while
     * the set is a key in a hash-based collection.
     */
    public void removeTiles(Collection<TileId> toRemove) {
        tiles.removeAll(toRemove);
    }
       
    @Override
    public Iterable<TileId> getSpiralTiles() {
        return getTiles();  // no spiral right now
    }

    @Override
    public Iterable<TileId> getTiles() {
        // A read-only live view: later removeTiles calls show through it, but callers cannot
        // modify the set themselves.
        return Collections.unmodifiableSet(tiles);
    }

    @Override
    public boolean containsTile(TileId tileId) {
        return tiles.contains(tileId);
    }

    @Override
    public int getTileCount() {
        return tiles.size();
    }

    @Override
    /**
     * Checks whether the tiles of this set together cover the given region.
     */
    public boolean coversRegion(TileRegion region) {
        // Each tile's bounds come from TileBounds.boundsAt using the tile's column, row and level,
        // and are subtracted from the target area. The method returns as soon as nothing remains.
        // An empty tile set always returns false, even for an empty region.
        final Area testRegion = toArea(region); 
        final Iterator<TileId> tIter = getTiles().iterator();
        while (tIter.hasNext()) {
            final TileId tid = tIter.next();
            final TileRegion tb = TileBounds.boundsAt(tid.getCoordinate().getColumn(),
                    tid.getCoordinate().getRow(), level);
            testRegion.subtract(toArea(tb));
            if (testRegion.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public Area toArea(TileRegion input) {
        return new Area(new Rectangle(
                input.getX(),
                input.getY(),
                input.getWidth(),
                input.getHeight()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        // Equal only when the shared base fields match and both sets hold the same tiles, whatever
        // the other set's implementation.
        return o instanceof TileSet && haveSameTiles(this, (TileSet)o);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (tiles != null ? tiles.hashCode() : 0);
        return result;
    }
}
