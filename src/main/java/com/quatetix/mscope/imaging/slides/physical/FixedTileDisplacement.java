/*
 * Holds one tile displacement per direction and raises negative inputs to zero, so every value
 * returned is not negative.
 */
package com.quatetix.mscope.imaging.slides.physical;

/**
 * A tile displacement given for each of the four directions.
 */
public class FixedTileDisplacement implements MaximumTileDisplacement {

    private final int north;
    private final int south;
    private final int east;
    private final int west;

    public FixedTileDisplacement(int north, int south, int east, int west) {
        // Clamping keeps the interface's rule of non-negative values: a north of -5 is stored as
        // 0.
        this.north = Math.max(north, 0);
        this.south = Math.max(south, 0);
        this.east = Math.max(east, 0);
        this.west = Math.max(west, 0);
    }

    @Override
    public int getDisplacement(Direction direction) {
        switch (direction) {
            case NORTH:
                return north;
            case SOUTH:
                return south;
            case EAST:
                return east;
            case WEST:
                return west;
            // Any direction not handled above gets no displacement.
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return "FixedTileDisplacement {N: " + north + ", S: " + south + ", E: " + east + ", W: " + west + '}';
    }
}
