/*
 * Draws a fixed arrow annotation as an arrow outline from its target point to an end point
 * computed for the current image size.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.FixArrowShape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.text.NumberFormat;

/**
 * Draws fixed arrow annotations: an arrow of a length in screen pixels pointing at the target.
 */
public class FixArrowRenderer extends AnnotationRenderer {

    public FixArrowRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        // The cast assumes this renderer is only given `FixArrowShape`s; any other shape throws
        // `ClassCastException`.
        FixArrowShape arrow = (FixArrowShape) shape;
        PixelLocation end = arrow.getEndPixel(size);
        // Only the target goes through `toPixels`, because `getEndPixel` already yields image
        // pixels; the line width sets the arrow's outline.
        return ArrowRenderer.arrow(toPixels(arrow.getTargetLocation().getX(), arrow.getTargetLocation().getY(), size),
                new Point2D.Double(end.getX(), end.getY()), annotation.getLineWidth());
    }
}
