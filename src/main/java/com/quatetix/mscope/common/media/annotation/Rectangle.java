/*
 * Draws a rectangle between two corner points in relative coordinates. Corner storage and rotation
 * come from the parent class. Text placement and hit testing map the corners with the first
 * transform from getTransforms and treat them there as an axis-aligned box. Text placement then
 * maps the chosen point back with the second transform.
 */
package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Map;

public class Rectangle extends AbstractSurfaceDualPointShape {
    @Override
    public int getShapeType() {
        return 2;
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        return getHandlePoints(referenceSize, true, true);
    }

    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        if (position == TextPosition.CENTER) {
            return getAnchor(referenceSize);
        } else {
            final Pair t = getTransforms(referenceSize);

            // The corners are ordered before transforming, so the smaller coordinates feed start
            // and the larger feed end.
            final double minX = Math.min(getX1(), getX2()),
                    maxX = Math.max(getX1(), getX2()),
                    minY = Math.min(getY1(), getY2()),
                    maxY = Math.max(getY1(), getY2());

            final MutablePoint start = ((AffineMatrix) t.first).transform(new MutablePoint(minX * referenceSize.getWidth(), minY * referenceSize.getHeight()));
            final MutablePoint end = ((AffineMatrix) t.first).transform(new MutablePoint(maxX * referenceSize.getWidth(), maxY * referenceSize.getHeight()));

            double lx = start.getX(), ly = start.getY(), hx = end.getX(), hy = end.getY();

            double x = 0, y = 0;

            // Each case picks a corner or an edge midpoint of the mapped box. Example: lx 10, hx
            // 50, ly 20 puts TOP at (30, 20). A position with no case leaves x and y at 0.
            switch (position) {
                case TOP_LEFT:
                    x = lx;
                    y = ly;
                    break;
                case BOTTOM_RIGHT:
                    x = hx;
                    y = hy;
                    break;
                case BOTTOM_LEFT:
                    x = lx;
                    y = hy;
                    break;
                case TOP_RIGHT:
                    x = hx;
                    y = ly;
                    break;
                case LEFT:
                    x = lx;
                    y = (ly + hy) / 2;
                    break;
                case RIGHT:
                    x = hx;
                    y = (ly + hy) / 2;
                    break;
                case BOTTOM:
                    x = (lx + hx) / 2;
                    y = hy;
                    break;
                case TOP:
                    x = (lx + hx) / 2;
                    y = ly;
                    break;
            }

            // The chosen point is mapped back with the second transform before it is returned.
            return ((AffineMatrix) t.second).transformPoint(x, y);
        }
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        final Pair t = getTransforms(referenceSize);

        // Here the corners are used in stored order, not sorted; the four segments link them
        // either way.
        final MutablePoint start = ((AffineMatrix) t.first).transform(
                new MutablePoint(getX1() * referenceSize.getWidth(), getY1() * referenceSize.getHeight()));
        final MutablePoint end = ((AffineMatrix) t.first).transform(
                new MutablePoint(getX2() * referenceSize.getWidth(), getY2() * referenceSize.getHeight()));

        final double px = clickedPoint.getX() * referenceSize.getWidth(),
                py = clickedPoint.getY() * referenceSize.getHeight();

        final MutablePoint click = ((AffineMatrix) t.first).transform(new MutablePoint(px, py));

        // The tolerance is passed squared: a click radius of 3 accepts points within 7 pixels of
        // an edge.
        final double distance = Math.pow(clickRadius + 4.0, 2);

        // hit when the click is near any of the four edges
        return isNearSegment(click.getX(), click.getY(), start.getX(), start.getY(), end.getX(), start.getY(), distance)
                || isNearSegment(click.getX(), click.getY(), end.getX(), start.getY(), end.getX(), end.getY(), distance)
                || isNearSegment(click.getX(), click.getY(), end.getX(), end.getY(), start.getX(), end.getY(), distance)
                || isNearSegment(click.getX(), click.getY(), start.getX(), end.getY(), start.getX(), start.getY(), distance);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies the corners and rotation into a fresh Rectangle.
        final Rectangle clonedObj = new Rectangle();

        clonedObj.setX1(getX1());
        clonedObj.setX2(getX2());
        clonedObj.setY1(getY1());
        clonedObj.setY2(getY2());
        clonedObj.setRotation(getRotation());

        return clonedObj;
    }

    @Override
    public String toString() {
        // The text form lists the type, both corners and the rotation.
        final StringBuilder buffer = new StringBuilder();
        buffer.append("Rectangle{type=").append(getShapeType());
        buffer.append(", x1=").append(getX1()).append(", y1=").append(getY1());
        buffer.append(", x2=").append(getX2()).append(", y2=").append(getY2());
        buffer.append(", rotation=").append(getRotation());
        return buffer.toString();
    }

}
