package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;

/** The external interface provided for generating points */
public interface PointFactory {
    /**
     * Leaves co-ordinates unchanged in both directions; doubles are rounded to the nearest pixel
     * with ties upward. TransformedPointFactory.create returns it when there is no offset and no
     * angle.
     */
    PointFactory IDENTITY = new PointFactory() {
        @Override
        public PixelLocation transform(PixelLocation p) { return p; }
        @Override
        public PixelLocation pointAt(int x, int y) { return new PixelLocation(x, y); }
        @Override
        public PixelLocation fromPoint2D(Point2D p) { return new PixelLocation((int) Math.round(p.getX()), (int) Math.round(p.getY()));}
        @Override
        public PixelLocation transformedPointAt(int x, int y) { return new PixelLocation(x, y); }
        @Override
        public RelativeLocation relativeLocationAt(int x, int y, PixelDimension mediaDimension) { return new RelativeLocation(x, y, mediaDimension); }
        @Override
        public PixelLocation transformedPoint(double x, double y) { return new PixelLocation((int)Math.round(x), (int)Math.round(y)); }
    };
    
    /** Applies the forward transform to the given point. */
    PixelLocation transform(PixelLocation p);
    
    /** Generate a new point in untransformed co-ordinate space */
    PixelLocation pointAt(int x, int y);

    /** Applies the inverse transform to the given point. */
    PixelLocation fromPoint2D(Point2D rp);
    
    /** Generate a TransformedPoint from untransformed co-ordinates */
    PixelLocation transformedPointAt(int x, int y);

    // Similar to transformedPointAt(x, y) but produces a relative location
    // for the supplied media dimension.
    RelativeLocation relativeLocationAt(int x, int y, PixelDimension mediaDimension);
    
	/** 
	 * Applies the inverse transform to the supplied co-ordinates, rounding to whole pixels.
	 */
	PixelLocation transformedPoint(double x, double y);
}
