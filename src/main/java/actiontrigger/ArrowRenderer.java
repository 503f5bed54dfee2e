package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;

/**
 * Draws arrow annotations: a line from the tip (the first point) to the tail, with a head at the tip.
 */
public class ArrowRenderer extends AnnotationRenderer {

    private static final double HEAD_ANGLE = Math.toRadians(25);

    public ArrowRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        AbstractDualPointShape line = (AbstractDualPointShape) shape;
        return arrow(toPixels(line.getX1(), line.getY1(), size), toPixels(line.getX2(), line.getY2(), size),
                annotation.getLineWidth());
    }

    /**
     * @return a line from the tip to the tail, with the head at the tip
     */
    static Shape arrow(Point2D tip, Point2D tail, int lineWidth) {
        Path2D.Double path = new Path2D.Double();
        path.moveTo(tail.getX(), tail.getY());
        path.lineTo(tip.getX(), tip.getY());
        double angle = Math.atan2(tail.getY() - tip.getY(), tail.getX() - tip.getX());
        double head = 10 + 2 * Math.max(1, lineWidth);
        path.moveTo(tip.getX() + Math.cos(angle + HEAD_ANGLE) * head, tip.getY() + Math.sin(angle + HEAD_ANGLE) * head);
        path.lineTo(tip.getX(), tip.getY());
        path.lineTo(tip.getX() + Math.cos(angle - HEAD_ANGLE) * head, tip.getY() + Math.sin(angle - HEAD_ANGLE) * head);
        return path;
    }
}
