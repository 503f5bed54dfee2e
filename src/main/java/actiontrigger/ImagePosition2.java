/*
 * Describes where and how an image is shown: a relative magnification index, a center, a canvas
 * area, a viewport, a z-level and a rotation. The interface declares only getters, so callers can
 * read a position through it but not change one.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;

public interface ImagePosition2 {

    /**
     * Shared placeholder position whose numbers are zero and whose objects are the NONE, EMPTY and
     * NO_PIXEL_DIMENSION constants; as an interface field it is implicitly static and final, so
     * every caller sees the same instance.
     */
    public ImagePosition2 EMPTY = new ImagePosition2() {

        @Override
        public double getRelativeMagnificationIndex() {
            return 0;
        }

        @Override
        public RelativeLocation getCenter() {
            return RelativeLocation.NONE;
        }

        @Override
        public DoubleRect getCanvasArea() {
            return DoubleRect.EMPTY;
        }

        @Override
        public PixelDimension getViewport() {
            return PixelDimension.NO_PIXEL_DIMENSION;
        }

        @Override
        public int getZLevel() {
            return 0;
        }

        @Override
        public double getRotation() {
            return 0;
        }

    };

    /**
     * Gets relative magnification index.
     */
    double getRelativeMagnificationIndex();

    /**
     * Gets the center.
     */
    RelativeLocation getCenter();

    /**
     * Gets the canvas area.
     */
    DoubleRect getCanvasArea();

    /**
     * Gets the viewport.
     */
    PixelDimension getViewport();

    /**
     * Gets the z-level.
     */
    int getZLevel();

    /**
     * Gets the rotation.
     */
    double getRotation();

}
