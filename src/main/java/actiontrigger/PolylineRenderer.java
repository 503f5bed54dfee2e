/*
 * Draws polylines with the same path builder as polygons, but leaves the path open, so points and
 * rotation are handled in the same way. hasPerimeter marks the line so that its length is shown.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;

import java.awt.Shape;
import java.text.NumberFormat;

/**
 * Draws polyline annotations: the open line through the points, shown with its length.
 */
public class PolylineRenderer extends AnnotationRenderer {

    public PolylineRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean hasPerimeter() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        // Passing false leaves the last point unjoined to the first, even when there are three or
        // more points.
        return PolygonRenderer.path((PolyPointShape) shape, size, false);
    }
}
