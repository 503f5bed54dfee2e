package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileSourceId;

import com.quatetix.mscope.common.media.TileRegion;

import java.util.Iterator;

/**
 * Specifies a spiral ordering, centered on the central tile of a rectangular area defined in the given TileSet.
 */
class SpiralTileOrder implements TileOrder {
    private final TileRegion region;
    private final TileSourceId level;

    SpiralTileOrder(TileRegion region, TileSourceId level){
        this.region = region;
        this.level = level;
    }

    @Override
    public Iterator<TileId> iterator() {
        return new SpiralTileIterator();
    }

    private enum Direction {
        /**
         * pos selects the axis (0 = x, 1 = y) and dir the sign. The order of the constants is the
         * turning order.
         */
        NORTH(1, 1),
        EAST(0, 1),
        SOUTH(1, -1),
        WEST(0, -1);

        Direction(int pos, int dir) {
            this.pos = pos;
            this.dir = dir;
        }

        private int pos; // index of direction variant in [x,y]
        private int dir; // +1 or -1

        public int getPos() {
            return pos;
        }

        public int getDir() {
            return dir;
        }
    }

    /**
     * Implements an iterator for a spiral order, centered on the
     * centrally-located tile of the given TileRegion. Positions outside
     * the region are skipped.
     */
    private class SpiralTileIterator implements Iterator {
        private int bounds[][] = new int[2][2]; // {{minX,maxX},{minY,maxY}}

        private int legsRemaining = 0;
        private int stepsRemaining = 0;
        private int position[] = new int[2]; // current [x, y]
        private Direction direction;
        private int ring = -1;
        private boolean finished = false;

        private SpiralTileIterator() {
            // start from the central tile of the region
            position[0] = region.getX() + (region.getWidth() -1) / 2;
            position[1] = region.getY() + (region.getHeight() -1) / 2;
            direction = Direction.NORTH;
            // The minimum bounds are clamped to 0, so negative coordinates are never returned. If
            // the centre falls outside the clamped bounds, iteration is empty.
            bounds[0][0] = Math.max(region.getX(), 0);
            bounds[0][1] = region.getX() + region.getWidth() - 1;
            bounds[1][0] = Math.max(region.getY(), 0);
            bounds[1][1] = region.getY() + region.getHeight() - 1;
        }

        @Override
        public boolean hasNext() {
            // The position can only be out of bounds here at the start, for an empty region or a
            // centre outside the clamped bounds. nextTile skips out-of-bounds positions after
            // that.
            return !finished && !isOutOfBounds();
        }

        public TileId nextTile() {
            TileId val = new TileId(
                    level,
                    new TileCoordinate(position[0], position[1]));
            // The current tile is captured before moving, so hasNext reflects the position of the
            // following call.
            advance();
            // skip positions outside the region until the next valid tile or the end
            while (isOutOfBounds() && !finished) {
                advance();
            }
            return val;
        }

        /**
         * Advance the iterator pointer and update the relevant metadata.
         */
        private void advance() {
            // continue along the current leg
            if(stepsRemaining > 0) {
                stepForward();
                return;
            }
            // turn to the next leg of the current ring
            else if (legsRemaining > 0) {
                turnCorner();
                stepForward();
                return;
            }

            // check if we are outside of the spiral
            if(!isOutsideRing()){
                startNextRing();
                turnCorner();
                stepForward();
            } else {
                finished = true;
                return;
            }
        }

        /**
         * Rotates the direction by 90 degrees.
         */
        private Direction nextDirection() {
            Direction dirs[] = Direction.values();
            // WEST wraps back to NORTH.
            int next = (direction.ordinal() + 1) % dirs.length;
            return dirs[next];
        }

        /**
         * Resets relevant state variables for the next ring (spiral), starting
         * at ring 0 (first ring)
         */
        private void startNextRing() {
            ring++;
            // Each ring consists of two legs of equal length.
            legsRemaining = 2;
        }

        /**
         * Turns a corner and resets relevant state variables
         */
        private void turnCorner() {
            direction = nextDirection();
            legsRemaining--;
            // Ring 0 gives legs of 1 step, and ring 1 gives legs of 2 steps.
            stepsRemaining = ring + 1;
        }

        /**
         * Steps one "pixel" forward in the current direction
         */
        private void stepForward() {
            position[direction.getPos()] += direction.getDir();
            stepsRemaining--;
        }

        /**
         * Determines whether the position lies beyond the region bounds
         * extended by one tile, on both axes.
         */
        private boolean isOutsideRing() {
            // Being outside on one axis alone does not end the spiral, because later legs can
            // still run back through the region.
            return (position[0] < bounds[0][0]-1 || position[0] > bounds[0][1]+1)
                    && (position[1] < bounds[1][0]-1 || position[1] > bounds[1][1]+1);
        }

        /**
         * Checks whether the current position lies outside the region bounds.
         */
        private boolean isOutOfBounds() {
            return (position[0] < bounds[0][0] || position[0] > bounds[0][1]
                    || position[1] < bounds[1][0] || position[1] > bounds[1][1]);
        }

        /**
         * Required to implement Iterator
         */
        @Override
        public void remove() {
            throw new RuntimeException("Not implemented");
        }

        @Override
        public Object next() {
            // The iterator is raw and returns Object. iterator() hands it out as Iterator<TileId>
            // through an unchecked conversion.
            return nextTile();
        }
    }
}
