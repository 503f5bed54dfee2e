package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;

/**
 * Draws oval annotations: the ellipse in the box of the two corners, turned by the rotation.
 */
public class OvalRenderer extends AnnotationRenderer {

    public OvalRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean isSurface() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        AbstractDualPointShape box = (AbstractDualPointShape) shape;
        Point2D p1 = toPixels(box.getX1(), box.getY1(), size);
        Point2D p2 = toPixels(box.getX2(), box.getY2(), size);
        Ellipse2D ellipse = new Ellipse2D.Double(Math.min(p1.getX(), p2.getX()), Math.min(p1.getY(), p2.getY()),
                Math.abs(p2.getX() - p1.getX()), Math.abs(p2.getY() - p1.getY()));
        return rotate(ellipse, shape.getRotation(), p1, p2);
    }
}
