/*
 * Draws a tape annotation as one path: the segment between its two points in view pixels, plus a
 * short crossbar at each end at right angles to the segment. Its only measurement is the length.
 * It plugs into AnnotationRenderer by overriding the perimeter, outline and measurement hooks.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws tape annotations: a measuring line with a tick at each end, shown with its length.
 */
public class TapeRenderer extends AnnotationRenderer {

    /**
     * Half-length of each end tick in pixels, so a whole tick spans 12 pixels across the line.
     */
    private static final double TICK = 6;

    public TapeRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        super(areaFormat, lengthFormat);
    }

    @Override
    protected boolean hasPerimeter() {
        return true;
    }

    @Override
    protected Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation) {
        AbstractDualPointShape line = (AbstractDualPointShape) shape;
        Point2D p1 = toPixels(line.getX1(), line.getY1(), size);
        Point2D p2 = toPixels(line.getX2(), line.getY2(), size);
        // (nx, ny) is the unit normal scaled by TICK: a horizontal line has angle 0 and normal (0,
        // 6), so each tick runs from y-6 to y+6. A zero-length line gives atan2(0, 0) = 0, so its
        // ticks are still drawn vertically.
        double angle = Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX());
        double nx = -Math.sin(angle) * TICK;
        double ny = Math.cos(angle) * TICK;
        Path2D.Double path = new Path2D.Double();
        path.moveTo(p1.getX(), p1.getY());
        path.lineTo(p2.getX(), p2.getY());
        // Each moveTo starts a separate subpath, so the ticks are not joined to the main line or
        // to each other.
        path.moveTo(p1.getX() - nx, p1.getY() - ny);
        path.lineTo(p1.getX() + nx, p1.getY() + ny);
        path.moveTo(p2.getX() - nx, p2.getY() - ny);
        path.lineTo(p2.getX() + nx, p2.getY() + ny);
        return path;
    }

    /**
     * A tape always shows its length.
     */
    @Override
    protected List<String> getMeasurements(Annotation annotation, Metadata metadata) {
        List<String> lines = new ArrayList<String>();
        // Without metadata no length can be computed, and an empty list is returned.
        if (metadata != null) {
            lines.add(lengthFormat.format(computePerimeter(annotation.getShape(), metadata)));
        }
        return lines;
    }
}
