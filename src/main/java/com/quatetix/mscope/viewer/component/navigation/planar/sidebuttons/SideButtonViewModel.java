/*
 * Holds the set of display edges the pointer is currently near and notifies listeners only when
 * that set changes. updateVisiblePositions rebuilds the set from a pointer location and the
 * display size. SideButtons read the result through isVisibleAt.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;

import java.awt.Dimension;
import java.util.EnumSet;

class SideButtonViewModel extends BaseView {

    private EnumSet<Position> visiblePositions = EnumSet.noneOf(Position.class);

    @Override
    public void destroy() {
        try {
            // The set is emptied before base teardown, so any later isVisibleAt call reports every
            // edge as hidden.
            this.visiblePositions = EnumSet.noneOf(Position.class);
        } finally {
            super.destroy();
        }
    }

    void updateVisiblePositions(PixelLocation location, Dimension size) {
        EnumSet<Position> _visiblePositions = EnumSet.noneOf(Position.class);
        // A side button shows while the pointer is within 20 pixels of its edge
        if (location != PixelLocation.NO_PIXEL_LOCATION) {
            // Bounds are strict: north needs y strictly between 0 and 20, and with height 600
            // south needs y strictly between 580 and 600. The else allows at most one vertical and
            // one horizontal edge, so a pointer at (10, 10) selects north and west together.
            if (location.getY() < 20 && location.getY() > 0 ) {
                _visiblePositions.add(Position.NORTH);
            } else if (location.getY() > size.getHeight() - 20 && location.getY() < size.getHeight()) {
                _visiblePositions.add(Position.SOUTH);
            }

            if (location.getX() < 20 && location.getX() > 0) {
                _visiblePositions.add(Position.WEST);
            } else if (location.getX() > size.getWidth() - 20 && location.getX() < size.getWidth()) {
                _visiblePositions.add(Position.EAST);
            }
        }

        // Comparing the sets suppresses events for moves within the same band, so buttons refresh
        // only when the pointer enters or leaves a band.
        if (!_visiblePositions.equals(this.visiblePositions)) {
            this.visiblePositions = _visiblePositions;
            fireModelEvent(NewModelChangeEventType.CHANGED);
        }
    }

    boolean isVisibleAt(Position pos) {
        return visiblePositions.contains(pos);
    }
}
