package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;

/**
 * A producer of transformed points.
 * <br>
 * Keeps a transformation matrix and a caching of the inverse matrix, so they don't have
 * to be newly generated for every single point calculation.
 */
public class TransformedPointFactory implements PointFactory {
    private final AffineMatrix transform;
    private transient AffineMatrix inverseCache; // built on demand, so not serialized

    /** Constructs a transformed factory */
    private TransformedPointFactory(int x, int y, MediaExtractOptions align, int width, int height) {
        // Built once; the int offsets and size are widened to double for the matrix.
        this.transform = AffineMatrix.fromAlignment(x, y, align, width, height);
    }

    /**
     * Applies the forward transform to the given point.
     */
    @Override
    public PixelLocation transform(PixelLocation p) {
        // Forward direction; the result is a new, rounded PixelLocation.
        return applyTransform(p.getX(), p.getY());
    }
    
    /** Generate a new point in untransformed co-ordinate space */
    @Override
    public PixelLocation pointAt(int x, int y) {
        return applyTransform(x, y);
    }

    /** Applies the forward transform to the given co-ordinates */
    public PixelLocation applyTransform(double x, double y) {
        return transform.transformPoint(x, y);
    }

    /** Generate a TransformedPoint from a Point2D */
    @Override
    public PixelLocation fromPoint2D(Point2D p) {
        // Inverse direction, unlike pointAt; fractional co-ordinates are kept until the final
        // rounding.
        return transformedPoint(p.getX(), p.getY());
    }
    
    /** Generate a TransformedPoint from untransformed co-ordinates */
    @Override
    public PixelLocation transformedPointAt(int x, int y) { 
        return transformedPoint(x, y);
    }

    // Similar to transformedPointAt(x, y) but produces a relative location
    // for the supplied media dimension.
    @Override
    public RelativeLocation relativeLocationAt(int x, int y, PixelDimension mediaDimension) {
    	// Co-ordinates are rounded to whole pixels before the relative location is made.
    	return new RelativeLocation(transformedPoint(x,y), mediaDimension);
    }
    
	/** 
	 * Applies the inverse transform to the supplied co-ordinates, rounding to whole pixels.
	 */
    @Override
    public PixelLocation transformedPoint(double x, double y) { 
        // Inverted on first use and reused after. If inverse() throws for a singular transform the
        // cache stays null and the next call tries again.
        if (null == inverseCache) {
            inverseCache = transform.inverse();
        }

	    return inverseCache.transformPoint(x, y);
    }
    
	/** Generate a new point factory that transforms as described by the given parameters */
    public static PointFactory create(int offsetX, int offsetY, MediaExtractOptions extractOptions, PixelLocation size) {
    	// size supplies width as X and height as Y.
    	return create(offsetX, offsetY, extractOptions, size.getX(), size.getY());
    }

    /** Generate a new point factory that transforms as described by the given parameters */
    public static PointFactory create(int offsetX, int offsetY, MediaExtractOptions extractOptions, int width, int height) {
        // Width, height and the exact option are not consulted: zero offset and zero angle alone
        // return the shared IDENTITY, e.g. create(0, 0, options with angle 0.0, 640, 480).
        // extractOptions must be non-null.
        if (offsetX == 0 && offsetY == 0 && extractOptions.angle == 0.0) {            
            return PointFactory.IDENTITY;
        }

        return new TransformedPointFactory(offsetX, offsetY, extractOptions, width, height);
    }
}
