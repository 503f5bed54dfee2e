package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;

/**
 * Where an image drawn from a layer lies: the geometry that goes with the image of an
 * {@link ImageObservable}. The image shows part of the layer, possibly rotated; the rotated layer
 * fits in a bounding box of {@link #getBoundingSize()}, in which the image starts at
 * {@link #getOffset()}.
 */
public interface Frame2 {

    /**
     * A frame without image.
     */
    Frame2 EMPTY = new Empty();

    /**
     * @return the size of the image in pixels
     */
    PixelDimension getSize();

    /**
     * @return the position of the top left corner of the image in the bounding box of the rotated layer
     */
    PixelLocation getOffset();

    /**
     * @return the size of the bounding box of the rotated layer
     */
    PixelDimension getBoundingSize();

    /**
     * @return the part of the layer the image shows, relative to the layer size (before rotation)
     */
    DoubleRect getBounds();

    /**
     * @return the layer the image is drawn from
     */
    Layer getLayer();

    /**
     * @return the rotation of the layer in the image
     */
    MediaExtractOptions getExtractOptions();

    /**
     * @return the transform from layer pixels to image pixels (its inverse maps image pixels to the layer)
     */
    PointFactory getPointFactory();

    /**
     * @return the physical size of the pixels of the image
     */
    FrameMetrics getMetrics();

    /**
     * @return true when the frame describes an image of a layer
     */
    boolean isValid();

    /**
     * @return true when everything the image should show has been drawn
     */
    boolean isReady();

    /**
     * The frame without image.
     */
    final class Empty implements Frame2 {

        private Empty() {
        }

        @Override
        public PixelDimension getSize() {
            return PixelDimension.NO_PIXEL_DIMENSION;
        }

        @Override
        public PixelLocation getOffset() {
            return new PixelLocation(0, 0);
        }

        @Override
        public PixelDimension getBoundingSize() {
            return PixelDimension.NO_PIXEL_DIMENSION;
        }

        @Override
        public DoubleRect getBounds() {
            return DoubleRect.EMPTY;
        }

        @Override
        public Layer getLayer() {
            return MetadataFactory.NO_LAYER;
        }

        @Override
        public MediaExtractOptions getExtractOptions() {
            return MediaExtractOptions.NO_ROTATION;
        }

        @Override
        public PointFactory getPointFactory() {
            return PointFactory.IDENTITY;
        }

        @Override
        public FrameMetrics getMetrics() {
            return FrameMetrics.UNKNOWN;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public String toString() {
            return "Frame2.EMPTY";
        }
    }
}
