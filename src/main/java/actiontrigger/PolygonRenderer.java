/*
 * Draws polygons as closed paths, and path also serves polylines when closed is false. It turns
 * each point into pixels and tracks their bounding box in pixels. It then rotates the finished
 * path by the shape's rotation using that box. isSurface marks the shape as having an area.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.List;

/**
 * Draws polygon annotations: the closed line through the points.
 */
public class PolygonRenderer extends AnnotationRenderer {

    public PolygonRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean isSurface() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        return path((PolyPointShape) shape, size, true);
    }

    /**
     * @return the line through the points of the shape, turned by its rotation about the centre of
     *         their box; null without points
     */
    static Shape path(PolyPointShape shape, PixelDimension size, boolean closed) {
        List<Point2D.Double> points = shape.getPoints();
        // An empty point list gives null, not an empty path, so anything that takes the outline
        // must handle null.
        if (points.isEmpty()) {
            return null;
        }
        Path2D.Double path = new Path2D.Double();
        // Starting from the extreme double values lets the first point set both corners of the
        // box. The low start is the negative maximum, not Double.MIN_VALUE, which is positive.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        boolean first = true;
        for (Point2D.Double point : points) {
            Point2D p = toPixels(point.getX(), point.getY(), size);
            if (first) {
                path.moveTo(p.getX(), p.getY());
                first = false;
            } else {
                path.lineTo(p.getX(), p.getY());
            }
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        // Closing needs at least three points. With one or two points the path stays open, so a
        // two-point polygon draws as a single segment.
        if (closed && points.size() > 2) {
            path.closePath();
        }
        return rotate(path, shape.getRotation(), new Point2D.Double(minX, minY), new Point2D.Double(maxX, maxY));
    }
}
