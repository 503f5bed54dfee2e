/*
 * Draws point annotations as filled discs. The same circle is used as the outline, centred on the
 * point in pixels, with a radius of the marker size plus the line width.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.Point;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;

/**
 * Draws dot annotations: a disc in the line colour.
 */
public class PointRenderer extends AnnotationRenderer {

    public PointRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        Point point = (Point) shape;
        Point2D center = toPixels(point.getX(), point.getY(), size);
        // For example, a marker size of 3 and a line width of 2 give a radius of 5, which is a 10
        // by 10 box centred on the point.
        double radius = point.getMarkerSize() + annotation.getLineWidth();
        return new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius);
    }

    @Override
    protected void drawDecorations(Graphics2D g, Annotation annotation, PixelDimension size) {
        // The disc comes from createOutline, so the filled area matches the outline's geometry,
        // and it is painted with the graphics' current paint.
        Shape dot = createOutline(annotation.getShape(), size, annotation);
        g.fill(dot);
    }
}
