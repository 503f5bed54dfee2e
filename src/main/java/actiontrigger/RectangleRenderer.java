/*
 * Draws rectangle annotations as surfaces whose outline is the box spanned by the shape's two
 * points.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;

import java.awt.Shape;
import java.text.NumberFormat;

/**
 * Draws rectangle annotations: the box of the two corners, turned by the rotation.
 */
public class RectangleRenderer extends AnnotationRenderer {

    public RectangleRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean isSurface() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        // Only two-point shapes can be handled here, since any other shape makes the cast throw
        // ClassCastException. The false flag is passed to boxOutline unchanged.
        return boxOutline((AbstractDualPointShape) shape, size, false);
    }
}
