/*
 * Models a measuring line between two endpoints in relative coordinates, with a handle on each
 * end. Text other than CENTER is placed along the line, using a pixel angle and length computed
 * fresh from the endpoints. The hit test checks the click's distance from the segment.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.Offset;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Tape extends AbstractDualPointShape {

    @Override
    public int getShapeType() {
        return 5;
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        final Map<AnnotationShape.Direction, PixelLocation> m = new HashMap<AnnotationShape.Direction, PixelLocation>();

        m.put(AnnotationShape.Direction.X1Y1, new PixelLocation(getFirstPoint(), referenceSize));
        m.put(AnnotationShape.Direction.X2Y2, new PixelLocation(getSecondPoint(), referenceSize));

        return m;
    }

    @Override
    public void setHandleLocation(RelativeLocation location, AnnotationShape.Direction direction, PixelDimension referenceSize) {
        // X1Y1 moves the first endpoint; any other direction moves the second.
        if (direction == AnnotationShape.Direction.X1Y1) {
            setX1(location.getX());
            setY1(location.getY());
        } else {
            setX2(location.getX());
            setY2(location.getY());
        }
    }

    @Override
    public Iterable<TextPosition> getTextPositions() {
        return Arrays.asList(TextPosition.TOP, TextPosition.BOTTOM, TextPosition.CENTER, TextPosition.LEFT, TextPosition.RIGHT);
    }

    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        if (position == TextPosition.CENTER) {
            return getAnchor(referenceSize);
        } else {
            final RelativeLocation ref = new RelativeLocation(getX1(), getY1());
            final RelativeLocation end = new RelativeLocation(getX2(), getY2());
            final Offset offset = ref.offsetTo(end);
            // Angle and length are measured in pixels, so the label follows the line's on-screen
            // slope even on images that are not square.
            return getLineTextAnchor(position, ref, offset.getPixelAngle(referenceSize), offset.getPixelLength(referenceSize), referenceSize);
        }
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        // The tolerance is passed squared: a click radius of 2 accepts clicks within 6 pixels of
        // the segment.
        return isNearRelativeSegment(clickedPoint, getFirstPoint(), getSecondPoint(), referenceSize, Math.pow(clickRadius + 4, 2));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies both endpoints and the rotation into a fresh Tape.
        final Tape clonedObj = new Tape();

        clonedObj.setX1(getX1());
        clonedObj.setX2(getX2());
        clonedObj.setY1(getY1());
        clonedObj.setY2(getY2());
        clonedObj.setRotation(getRotation());

        return clonedObj;
    }
}
