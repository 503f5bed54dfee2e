package actiontrigger;

import java.awt.image.BufferedImage;

/** An observable source of an image. */
public interface ImageSource extends ObservableSource<ImageSourceProvider> {
    /**
     * Passes the image to the given callback.
     * @param callback the callback that receives the image.
     */
    void loadImage(ImageLoadCallback callback);

    /**
     * Checks whether this image source actually has an image.
     * @return true if there's an image that can be retrieved.
     */
    boolean hasImage();

    /** Callback that receives the image of an image source. */
    interface ImageLoadCallback {
        /**
         * Handles the image.
         * @param image The image of the source.
         */
        void onLoaded(BufferedImage image);
    }
}
