package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.FixPointShape;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws fixed point annotations: a circle of a radius in screen pixels about the centre.
 */
public class FixPointRenderer extends AnnotationRenderer {

    public FixPointRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean isSurface() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        FixPointShape point = (FixPointShape) shape;
        Point2D center = toPixels(point.getCenter().getX(), point.getCenter().getY(), size);
        double radius = point.getLength();
        return new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius);
    }

    /**
     * A fixed point has the same size on screen at any zoom, so no size on the slide.
     */
    @Override
    protected List<String> getMeasurements(Annotation annotation, Metadata metadata) {
        return new ArrayList<String>();
    }
}
