/*
 * Renders counting annotations as filled discs. createOutline maps each point of the
 * PolyPointShape to pixels through toPixels and joins a circle around each one into a single path.
 * drawDecorations fills that same path, so the outline and the drawn markers are always the same
 * shape.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.List;

/**
 * Draws counting annotations: a disc in the line colour at each counted point.
 */
public class CountingRenderer extends AnnotationRenderer {

    private static final double MARKER_RADIUS = 4;

    public CountingRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        // Precondition: the annotation's shape must be a PolyPointShape, or this cast throws
        // ClassCastException.
        List<Point2D.Double> points = ((PolyPointShape) shape).getPoints();
        // A shape with no points yields null, which drawDecorations treats as nothing to fill.
        if (points.isEmpty()) {
            return null;
        }
        // For example, a line width of 2 gives a radius of 4 + 2 / 2.0 = 5, so the disc is 10
        // pixels across and centred on the point.
        double radius = MARKER_RADIUS + annotation.getLineWidth() / 2.0;
        Path2D.Double markers = new Path2D.Double();
        for (Point2D.Double point : points) {
            Point2D p = toPixels(point.getX(), point.getY(), size);
            // Passing false for connect keeps each circle as its own subpath, so the discs are not
            // joined by lines.
            markers.append(new Ellipse2D.Double(p.getX() - radius, p.getY() - radius, 2 * radius, 2 * radius), false);
        }
        return markers;
    }

    @Override
    protected void drawDecorations(Graphics2D g, Annotation annotation, PixelDimension size) {
        Shape markers = createOutline(annotation.getShape(), size, annotation);
        if (markers != null) {
            g.fill(markers);
        }
    }
}
