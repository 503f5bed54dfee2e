package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Geometry of rotated images: an image rotated by a {@link MediaExtractOptions} about its centre
 * fits in a bounding box whose centre is that of the image.
 */
public final class LayoutTransforms {

    private LayoutTransforms() {
    }

    /**
     * @return the size of the bounding box of the rotated size
     */
    public static PixelDimension rotateSize(PixelDimension size, MediaExtractOptions rotation) {
        if (size == null) {
            return PixelDimension.NO_PIXEL_DIMENSION;
        }
        if (rotation == null || rotation == MediaExtractOptions.NO_ROTATION || rotation == MediaExtractOptions.ROTATE_180) {
            return size;
        }
        if (rotation == MediaExtractOptions.ROTATE_90 || rotation == MediaExtractOptions.ROTATE_270) {
            return new PixelDimension(size.getHeight(), size.getWidth());
        }
        double cos = Math.abs(Math.cos(rotation.angle));
        double sin = Math.abs(Math.sin(rotation.angle));
        int width = (int) Math.ceil(size.getWidth() * cos + size.getHeight() * sin - 1e-9);
        int height = (int) Math.ceil(size.getWidth() * sin + size.getHeight() * cos - 1e-9);
        return new PixelDimension(width, height);
    }

    /**
     * @return the point transformed, rounded to whole pixels
     */
    public static PixelLocation transformPoint(PixelLocation point, AffineTransform transform) {
        Point2D result = transform.transform(new Point2D.Double(point.getX(), point.getY()), null);
        return new PixelLocation((int) Math.round(result.getX()), (int) Math.round(result.getY()));
    }

    /**
     * @return the transform from pixels of the image to pixels of the bounding box of the rotated image
     */
    public static AffineTransform rotation(PixelDimension size, MediaExtractOptions rotation) {
        PixelDimension box = rotateSize(size, rotation);
        AffineTransform transform = AffineTransform.getTranslateInstance(box.getWidth() / 2.0, box.getHeight() / 2.0);
        if (rotation != null) {
            transform.rotate(rotation.angle);
        }
        transform.translate(-size.getWidth() / 2.0, -size.getHeight() / 2.0);
        return transform;
    }

    /**
     * Maps a rectangle given relative to the bounding box of a rotated image to the smallest
     * rectangle of the unrotated image that contains it.
     *
     * @param rotated  the rectangle, relative to the bounding box of the rotated image
     * @param size     the size of the image
     * @param rotation the rotation of the image
     * @return the rectangle relative to the image, within it; {@link DoubleRect#EMPTY} for an empty input
     */
    public static DoubleRect mapLocations(DoubleRect rotated, PixelDimension size, MediaExtractOptions rotation) {
        if (rotated == null || rotated.getWidth() <= 0 || rotated.getHeight() <= 0 || size.isDegenerate()) {
            return DoubleRect.EMPTY;
        }
        PixelDimension box = rotateSize(size, rotation);
        AffineTransform inverse;
        try {
            inverse = rotation(size, rotation).createInverse();
        } catch (java.awt.geom.NoninvertibleTransformException e) {
            return DoubleRect.EMPTY;
        }
        double[] corners = {
                rotated.getMinX() * box.getWidth(), rotated.getMinY() * box.getHeight(),
                rotated.getMaxX() * box.getWidth(), rotated.getMinY() * box.getHeight(),
                rotated.getMaxX() * box.getWidth(), rotated.getMaxY() * box.getHeight(),
                rotated.getMinX() * box.getWidth(), rotated.getMaxY() * box.getHeight()
        };
        inverse.transform(corners, 0, corners, 0, 4);
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < corners.length; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }
        double x0 = clamp(minX / size.getWidth());
        double y0 = clamp(minY / size.getHeight());
        double x1 = clamp(maxX / size.getWidth());
        double y1 = clamp(maxY / size.getHeight());
        return new DoubleRect(x0, y0, x1 - x0, y1 - y0);
    }

    private static double clamp(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }
}
