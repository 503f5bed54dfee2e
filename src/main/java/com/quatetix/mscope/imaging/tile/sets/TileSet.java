package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileId;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.TileRegion;

/**
 * A set of tiles of one level.
 */
public interface TileSet {

    public TileInfo getLevel();

    /**
     * These are the same tiles as getTiles, in an order chosen by the implementation.
     */
    public Iterable<TileId> getSpiralTiles();

    public Iterable<TileId> getTiles();

    /**
     * Does this set contain a tile with the given tile id?
     */
    public boolean containsTile(TileId id);

    /**
     * This should equal the number of ids returned by getTiles.
     */
    public int getTileCount();

    /**
     * Does this tile set completely cover the region given?
     */
    public boolean coversRegion(TileRegion region);

    public TileRegion getRegion();

    public double  getMagnification();

    public int getIndex();

    /**
     * Get the tolerance of this TileSet
     */
    public double getTolerance();
}
