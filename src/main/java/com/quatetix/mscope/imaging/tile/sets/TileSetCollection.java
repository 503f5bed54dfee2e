/*
 * Defines a read-only view over a group of tile sets: tile lookup, emptiness, and counts of
 * HR_FLUORESCENCE versus other sets. EMPTY serves as the no-sets value.
 */
package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileId;

import java.util.Collections;

/**
 * A collection of tile sets.
 */
public interface TileSetCollection {
    /**
     * A shared instance with no tile sets. It reports empty, contains no tile, and has both counts
     * at zero.
     */
    TileSetCollection EMPTY = new TileSetCollection() {
        @Override
        public Iterable<TileSet> getTileSets() {
            return Collections.emptyList();
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean containsTile(TileId tileId) {
            return false;
        }

        @Override
        public int getHrFluorescenceCount() {
            return 0;
        }

        @Override
        public int getNonFluorescenceCount() {
            return 0;
        }
    };

    public Iterable<TileSet> getTileSets();

    boolean isEmpty();

    /**
     * Does this collection of TileSets contain a tile with the given id?
     */
    public boolean containsTile(TileId id);

    /**
     * Counts tile sets by their level's image type, as done in DefaultTileSetCollection.
     */
    public int getHrFluorescenceCount();

    public int getNonFluorescenceCount();
}
