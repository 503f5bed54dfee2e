/*
 * Immutable value holding one image position, with equality, hashing and text built from all six
 * fields. Null object fields are accepted and count as equal to each other. ImagePosition2.EMPTY
 * is an anonymous class, so equals never matches it against an instance of this class, even when
 * every value is the same.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;

public class ImagePositionImpl implements ImagePosition2 {

    private final double relativeMagnificationIndex;

    private final RelativeLocation center;

    private final DoubleRect canvasArea;

    private final PixelDimension viewport;

    private final int zLevel;

    private final double rotation;

    public ImagePositionImpl(
            double relativeMagnificationIndex,
            RelativeLocation center,
            DoubleRect canvasArea,
            PixelDimension viewport,
            int zLevel,
            double rotation) {
        this.relativeMagnificationIndex = relativeMagnificationIndex;
        this.center = center;
        this.canvasArea = canvasArea;
        this.viewport = viewport;
        this.zLevel = zLevel;
        this.rotation = rotation;
    }

    @Override
    public double getRelativeMagnificationIndex() {
        return relativeMagnificationIndex;
    }

    @Override
    public RelativeLocation getCenter() {
        return center;
    }

    @Override
    public DoubleRect getCanvasArea() {
        return canvasArea;
    }

    @Override
    public PixelDimension getViewport() {
        return viewport;
    }

    @Override
    public int getZLevel() {
        return zLevel;
    }

    @Override
    public double getRotation() {
        return rotation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means an instance of a subclass is never equal to an instance of
        // this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImagePositionImpl that = (ImagePositionImpl) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.relativeMagnificationIndex, relativeMagnificationIndex) != 0) {
            return false;
        }
        if (Double.compare(that.rotation, rotation) != 0) {
            return false;
        }
        if (zLevel != that.zLevel) {
            return false;
        }
        if (canvasArea != null ? !canvasArea.equals(that.canvasArea) : that.canvasArea != null) {
            return false;
        }
        if (center != null ? !center.equals(that.center) : that.center != null) {
            return false;
        }
        return viewport != null ? viewport.equals(that.viewport) : that.viewport == null;
    }

    @Override
    public int hashCode() {
        int result = 0;
        long temp;
        // The test maps both 0.0 and -0.0 to 0L, because -0.0 != 0.0 is false; equal objects still
        // hash alike, and the two zeros merely share a hash. Other values fold their 64 bits into
        // an int by xoring the high half onto the low half.
        temp = relativeMagnificationIndex != 0.0d ? Double.doubleToLongBits(relativeMagnificationIndex) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (canvasArea != null ? canvasArea.hashCode() : 0);
        result = 31 * result + (viewport != null ? viewport.hashCode() : 0);
        // Each step multiplies the running result by 31 before adding the next field, so the order
        // of fields changes the hash.
        result = 31 * result + zLevel;
        temp = rotation != 0.0d ? Double.doubleToLongBits(rotation) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ImagePositionImpl {" +
                "relativeMagnificationIndex: " + relativeMagnificationIndex +
                ", center: " + center +
                ", canvasArea: " + canvasArea +
                ", viewport: " + viewport +
                ", zLevel: " + zLevel +
                ", rotation: " + rotation +
                '}';
    }

}
