/*
 * Base for shapes built from an ordered list of relative points. The list is copy-on-write, and
 * subclasses get a read-only view of it. Each mutator here calls refreshCache, which clears the
 * lazily computed bounding area and rebuilds the point array at once through the subclass's
 * computePointArray. Equality compares the point lists of any two PolyPointShape instances,
 * whatever their subclass.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PolyPointShape extends AbstractAnnotationShape {
    private List<Point2D.Double> points = new CopyOnWriteArrayList<>();
    protected List<Point2D.Double> pointsView = Collections.unmodifiableList(points);
    // DoubleRect.UNDEFINED marks the cached area as not yet computed
    private transient volatile DoubleRect cachedArea = DoubleRect.UNDEFINED;
    private transient volatile Point2D.Double[] pointArray = new Point2D.Double[0];

    @Override
    protected DoubleRect getBoundingArea(PixelDimension referenceSize) {
        return getRelativeBoundingArea();
    }

    private DoubleRect getRelativeBoundingArea() {
        // The volatile cache is read once into a local so a concurrent refresh cannot swap it
        // partway through this call.
        DoubleRect a = cachedArea;

        if (a == DoubleRect.UNDEFINED) {
            if (!points.isEmpty()) {
                // Minimums start at 1 and maximums at 0. Example: points (0.2, 0.3) and (0.6, 0.1)
                // give a box at (0.2, 0.1) of size 0.4 by 0.2; a single point gives a zero-size
                // box.
                double minX = 1, minY = 1, maxX = 0, maxY = 0;

                for (Point2D.Double point : points) {
                    minX = Math.min(minX, point.getX());
                    maxX = Math.max(maxX, point.getX());
                    minY = Math.min(minY, point.getY());
                    maxY = Math.max(maxY, point.getY());
                }

                if (minX <= maxX && minY <= maxY) {
                    a = new DoubleRect(minX, minY, maxX - minX, maxY - minY);
                }
            }

            // With no points, the UNDEFINED marker is stored again, so an empty shape recomputes
            // on every call and returns UNDEFINED.
            this.cachedArea = a;
        }

        return a;
    }


    /**
     * Returns the live list. Edits made through it skip refreshCache, so the caller must call
     * refreshCache afterwards to keep the area and point array current.
     */
    public List<Point2D.Double> getPoints() {
        return points;
    }

    public Point2D.Double getFirstPointIfAny() {
        return !points.isEmpty() ? points.get(0) : null;
    }

    public Point2D.Double getLastPointIfAny() {
        return !points.isEmpty() ? points.get(points.size() - 1) : null;
    }


    public boolean hasAtLeast(int n) {
        return points.size() >= n;
    }

    public int getPointCount() {
        return points.size();
    }

    public Point2D.Double[] getPointArray() {
        return pointArray;
    }

    public void addPoint(Point2D.Double point) {
        points.add(point);

        refreshCache();
    }

    public boolean removePoint(Point2D.Double point) {
        // The cache is refreshed even when the point was not found.
        final boolean r = points.remove(point);

        refreshCache();

        return r;
    }

    public boolean removeLast() {
        if (!points.isEmpty()) {
            points.remove(points.size() - 1);

            refreshCache();

            return true;
        } else {
            return false;
        }
    }

    public void setPoints(List<Point2D.Double> points) {
        this.points.clear();
        this.points.addAll(points);

        refreshCache();
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        return Collections.emptyMap();
    }

    @Override
    public RelativeLocation getReferenceLocation() {
        return getRelativeBoundingArea().getLocation();
    }

    /**
     * Called from refreshCache after every change; getPointArray returns the result as it is.
     */
    protected abstract Point2D.Double[] computePointArray();

    /**
     * Each point is copied into a new Point2D so the target shares no point objects with this
     * shape; addPoint refreshes the target once per point.
     */
    protected void copyPointsTo(PolyPointShape to) {
        for (Point2D.Double point : getPoints()) {
            to.addPoint(new Point2D.Double(point.getX(), point.getY()));
        }
    }

    public void refreshCache() {
        cachedArea = DoubleRect.UNDEFINED;
        pointArray = computePointArray();
    }

    protected void insertPoint(int index, Point2D.Double point) {
        points.add(index, point);

        refreshCache();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || (!(o instanceof PolyPointShape))) {
            return false;
        }

        return ObjectUtil.nullSafeEquals(((PolyPointShape) o).points, this.points);
    }
}
