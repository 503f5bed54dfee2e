package com.quatetix.mscope.imaging.slides.physical;

/**
 * The tiles lie exactly on their grid positions.
 */
public class NoTileDisplacement implements MaximumTileDisplacement {

    @Override
    public int getDisplacement(Direction direction) {
        return 0;
    }
}
