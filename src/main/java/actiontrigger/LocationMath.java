package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * Where the corners of a frame's view lie on its layer, and whether a frame shows what a request asks
 * for.
 */
public final class LocationMath {

    private LocationMath() {
    }

    /**
     * @return the place on the layer, relative to its size, under the upper left corner of the view
     */
    public static RelativeLocation getTopLeft(Frame2 frame) {
        return cornerAt(frame, 0, 0);
    }

    /**
     * @return the place on the layer, relative to its size, under the upper right corner of the view
     */
    public static RelativeLocation getTopRight(Frame2 frame) {
        return cornerAt(frame, frame.getSize().getWidth(), 0);
    }

    /**
     * @return the place on the layer, relative to its size, under the lower right corner of the view
     */
    public static RelativeLocation getBottomRight(Frame2 frame) {
        return cornerAt(frame, frame.getSize().getWidth(), frame.getSize().getHeight());
    }

    /**
     * @return the place on the layer, relative to its size, under the lower left corner of the view
     */
    public static RelativeLocation getBottomLeft(Frame2 frame) {
        return cornerAt(frame, 0, frame.getSize().getHeight());
    }

    private static RelativeLocation cornerAt(Frame2 frame, int x, int y) {
        return frame.getPointFactory().relativeLocationAt(x, y, frame.getLayer().getSize());
    }

    /**
     * Whether the frame is the image of the request: the same layer, rotation and view size, centred on
     * the requested centre (to the pixel).
     *
     * @return true when the frame shows what the request asks for
     */
    public static boolean equalLayouts(Frame2 frame, ImageRequest request) {
        if (frame == null || request == null || request == ImageRequest.NONE) {
            return false;
        }
        if (!ObjectUtil.nullSafeEquals(frame.getLayer(), request.getImage())
                || !ObjectUtil.nullSafeEquals(frame.getExtractOptions(), request.getRotation())
                || !ObjectUtil.nullSafeEquals(frame.getSize(), request.getViewSize())) {
            return false;
        }
        PixelDimension size = frame.getSize();
        PixelLocation center = frame.getPointFactory().transformedPoint(size.getWidth() / 2.0, size.getHeight() / 2.0);
        PixelLocation requested = request.getCenter();
        return Math.abs(center.getX() - requested.getX()) <= 1 && Math.abs(center.getY() - requested.getY()) <= 1;
    }
}
