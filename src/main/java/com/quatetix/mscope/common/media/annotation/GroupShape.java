/*
 * Stands for a group entry with no geometry of its own. It reports no handles, an empty bounding
 * area, no text positions and no reference location. It ignores moves, never matches a hit test
 * and always counts as drawn.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Collections;
import java.util.Map;

public class GroupShape extends AbstractAnnotationShape {
    @Override
    public int getShapeType() {
        return 11;
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        return Collections.emptyMap();
    }

    @Override
    public DoubleRect getBoundingArea(PixelDimension referenceSize) {
        return DoubleRect.EMPTY;
    }

    /**
     * Moving is a no-op because the group has no position to shift.
     */
    @Override
    public void move(double dx, double dy) {
    }

    @Override
    public Iterable<TextPosition> getTextPositions() {
        return Collections.emptyList();
    }

    @Override
    public TextPosition getDefaultTextPosition() {
        return TextPosition.NONE;
    }

    @Override
    public RelativeLocation getReferenceLocation() {
        return RelativeLocation.NONE;
    }

    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        return PixelLocation.NO_PIXEL_LOCATION;
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        return false;
    }

    @Override
    public boolean isDrawn() {
        return true;
    }

    /**
     * Any two GroupShape instances are equal, since only the type is compared.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof GroupShape;
    }
}
