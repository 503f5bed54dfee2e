package actiontrigger;

import java.awt.image.BufferedImage;

/** Image processor interface: applies pixel transforms to an image. */
public interface ImageProcessor<R, P> {
    /**
     * Applies the transform to the image provided by the implementation.
     *
     * @param transform The transform to apply on this image.
     * @param request The request passed to the transform.
     */
    void apply(PixelTransform<R, P> transform, R request);

    /** Transform interface: a callback that edits the pixels of an image. */
    interface PixelTransform<R, P> {
        /**
         * Transforms an image.
         * @param image The image to work on.
         * @param request The request being rendered.
         * @param previousData The data returned by the previous transform, or the initial
         *                     value when there was none.
         * @return the new image payload.
         */
        P transform(BufferedImage image, R request, P previousData);
    }
}
