package com.quatetix.mscope.imaging.slides.physical;

/**
 * The largest distance, in pixels, by which the tiles of a level lie off their grid position in
 * each direction. Tiles of stitched scans may be displaced; a viewport then needs the tiles
 * just outside it as well.
 */
public interface MaximumTileDisplacement {

    enum Direction {
        NORTH,
        SOUTH,
        EAST,
        WEST
    }

    /**
     * @return the displacement in the direction, in pixels (not negative)
     */
    int getDisplacement(Direction direction);
}
