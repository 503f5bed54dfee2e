/*
 * Holds a single marker point in relative coordinates, stored in a Point2D.Double and clamped by
 * its setters. Bounds, hit test, drawn state and equality are all read straight from that one
 * position.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Map;

public class Point extends AbstractAnnotationShape {
    private Point2D.Double position;

    public Point() {
        this(0.0, 0.0);
    }

    /**
     * The constructor stores x and y as given; only setX and setY apply clampToUnit.
     */
    public Point(double x, double y) {
        position = new Point2D.Double(x, y);
    }

    public double getX() {
        return position.x;
    }

    public void setX(double x) {
        position.x = clampToUnit(x);
    }

    public double getY() {
        return position.y;
    }

    public void setY(double y) {
        position.y = clampToUnit(y);
    }

    @Override
    public int getShapeType() {
        return 1;
    }

    @Override
    public DoubleRect getBoundingArea(PixelDimension referenceSize) {
        // A 4x4-pixel box starting at the point, in relative units; on a 400x200 image it is 0.01
        // by 0.02.
        return new DoubleRect(position.x, position.y,
                4.0 / referenceSize.getWidth(),
                4.0 / referenceSize.getHeight());
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        return Collections.emptyMap();
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        final PixelLocation p = new PixelLocation(clickedPoint, referenceSize);

        // A hit needs a squared pixel distance below 4, that is, within 2 pixels. Example: point
        // (0.5, 0.5) on a 200x100 image is pixel (100, 50), and a click at (101, 51) scores 2 and
        // hits.
        return Math.pow(p.getX() - position.x * referenceSize.getWidth(), 2) + Math.pow(p.getY() - position.y * referenceSize.getHeight(), 2)
                < 4.0;
    }

    @Override
    public void move(double dx, double dy) {
        // Each axis goes through its setter, so the moved point is clamped like any setter call.
        setX(getX() + dx);
        setY(getY() + dy);
    }

    public int getMarkerSize() {
        return 4;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Point clonedObj = new Point();
        clonedObj.setX(getX());
        clonedObj.setY(getY());
        clonedObj.setRotation(getRotation());

        return clonedObj;
    }

    @Override
    public boolean isDrawn() {
        // A point with x or y exactly 0 counts as undrawn, and that includes the default (0, 0).
        return getX() != 0f && getY() != 0f;
    }

    @Override
    public RelativeLocation getReferenceLocation() {
        return new RelativeLocation(position.getX(), position.getY());
    }

    /**
     * Equality compares exact coordinates and ignores rotation.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        if (o == this) {
            return true;
        }

        Point rhs = (Point) o;
        if (position.x != rhs.getX()) {
            return false;
        }
        if (position.y != rhs.getY()) {
            return false;
        }

        return true;
    }
}
