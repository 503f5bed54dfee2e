/*
 * Holds the level, region, magnification, index and tolerance that every tile set shares, and
 * provides value equality and hashing over them. Subclasses supply the tiles and extend equals
 * with tile comparison, using haveSameTiles when the other set is a different implementation.
 */
package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileId;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.TileRegion;
import com.quatetix.mscope.common.util.IterableUtils;

import java.util.Collections;
import java.util.List;

/**
 * Base tile set holding the level, region, magnification, index and tolerance.
 */
public abstract class AbstractTileSet implements TileSet {
    /**
     * Protected so subclasses can build tile ids from the level's source id and bound their tiles
     * by the region.
     */
    protected final TileInfo level;
    protected final TileRegion region;
    private final double magnification;
    private final int index;
    private final double tolerance;

    protected AbstractTileSet(TileInfo level, TileRegion region, double magnification, int index, double tolerance) {
        this.level = level;
        this.region = region;
        this.magnification = magnification;
        this.index = index;
        this.tolerance = tolerance;
    }

    @Override
    public TileInfo getLevel() {
        return level;
    }

    @Override
    public TileRegion getRegion() {
        return region;
    }

    @Override
    public double getMagnification() {
        return magnification;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public double getTolerance() {
        return tolerance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any TileSet can be equal, not just subclasses of this one, because the other side is
        // read only through the interface getters.
        if (!(o instanceof TileSet)) return false;

        TileSet that = (TileSet) o;

        if (index != that.getIndex()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.getTolerance(), tolerance) != 0) return false;
        if (Double.compare(that.getMagnification(), magnification) != 0) return false;
        if (level != null ? !level.equals(that.getLevel()) : that.getLevel() != null) return false;
        if (region != null ? !region.equals(that.getRegion()) : that.getRegion() != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (level != null ? level.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        // Both 0.0 and -0.0 pass the != test as zero, so both hash to 0L.
        temp = magnification != +0.0d ? Double.doubleToLongBits(magnification) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + index;
        temp = tolerance != +0.0d ? Double.doubleToLongBits(tolerance) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Do two TileSets contain the same set of tiles?
     */
    protected static boolean haveSameTiles(TileSet first, TileSet second) {

        // turn them both into sorted lists, for ease of comparison
        List<TileId> l1 = IterableUtils.toLinkedList(first.getTiles());
        // Sorting requires TileId to be Comparable. Duplicates are kept, so two sets match only
        // when each tile appears the same number of times in both.
        Collections.sort(l1);
        List<TileId> l2 = IterableUtils.toLinkedList(second.getTiles());
        Collections.sort(l2);

        return l1.equals(l2);
    }
}
