/*
 * Checks that rotated shapes are hit where they are drawn. Each shape is drawn with its renderer
 * into a path in pixels of the 1000 by 1000 size. Every point of that path is turned back into
 * relative coordinates and passed to the shape's hit test with line width 1. The polygon's points
 * must also lie in its integer bounds, grown by one pixel.
 */
package actiontrigger;

import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Oval;
import com.quatetix.mscope.common.media.annotation.Polygon;
import com.quatetix.mscope.common.media.annotation.Rectangle;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * A turned rectangle, oval or polygon is drawn where its hit test finds it.
 */
public class AnnotationOutlineTest {

    /**
     * Square and 1000 pixels a side, so dividing a drawn coordinate by 1000 gives the relative
     * one.
     */
    private static final PixelDimension SIZE = new PixelDimension(1000, 1000);

    @Test
    public void aTurnedBoxIsDrawnWhereItIsHit() {
        for (AbstractDualPointShape shape : new AbstractDualPointShape[] { new Rectangle(), new Oval() }) {
            shape.setX1(0.2);
            shape.setY1(0.4);
            shape.setX2(0.6);
            shape.setY2(0.5);
            // The box spans 400 by 100 pixels and is turned by an eighth of a turn, so its drawn
            // corners lie off the unrotated box.
            shape.setRotation(Math.PI / 4);
            // currentSegment can write up to three coordinate pairs; only the first pair, the
            // segment's end point for lines and moves, is checked.
            double[] point = new double[6];
            AnnotationRenderer renderer = shape instanceof Oval ? new OvalRenderer(null, null) : new RectangleRenderer(null, null);
            for (PathIterator it = renderer.createOutline(shape, SIZE, null).getPathIterator(null);
                    !it.isDone(); it.next()) {
                // A closing segment writes no coordinates, so point would still hold the previous
                // ones.
                if (it.currentSegment(point) != PathIterator.SEG_CLOSE) {
                    assertTrue(shape + " drawn at " + point[0] + ", " + point[1] + " but not hit there",
                            shape.hitTest(new RelativeLocation(point[0] / 1000, point[1] / 1000), SIZE, 1));
                }
            }
        }
    }

    @Test
    public void aTurnedPolygonIsHitWhereItIsDrawnAndLiesInItsBounds() {
        Polygon shape = new Polygon();
        shape.addPoint(new Point2D.Double(0.2, 0.4));
        shape.addPoint(new Point2D.Double(0.6, 0.4));
        shape.addPoint(new Point2D.Double(0.6, 0.5));
        // The points span 400 by 100 pixels; a quarter turn makes the drawn shape tall and narrow,
        // so bounds that ignored rotation would miss it.
        shape.setRotation(Math.PI / 2);
        PixelRectangle bounds = shape.getIntBounds(SIZE);
        double[] point = new double[6];
        for (PathIterator it = PolygonRenderer.path(shape, SIZE, true).getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(point) != PathIterator.SEG_CLOSE) {
                assertTrue(point[0] + ", " + point[1] + " outside " + bounds,
                        bounds.containsPoint(new PixelLocation((int) Math.round(point[0]), (int) Math.round(point[1])), 1));
                assertTrue("drawn at " + point[0] + ", " + point[1] + " but not hit there",
                        shape.hitTest(new RelativeLocation(point[0] / 1000, point[1] / 1000), SIZE, 1));
            }
        }
    }
}
