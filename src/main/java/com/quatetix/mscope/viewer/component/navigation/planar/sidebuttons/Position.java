package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

/**
 * The edge of the image display at which a side button stands.
 */
enum Position {
    NORTH(false),
    SOUTH(false),
    WEST(true),
    EAST(true);

    private final boolean vertical;

    Position(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * @return true for the buttons of the left and right edges, which are tall and narrow
     */
    boolean isVertical() {
        return vertical;
    }
}
