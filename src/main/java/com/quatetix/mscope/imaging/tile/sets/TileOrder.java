package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileId;

/**
 * An order in which the tiles of a set are to be fetched.
 */
public interface TileOrder extends Iterable<TileId> {
}
