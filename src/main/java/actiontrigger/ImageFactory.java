package actiontrigger;

import java.awt.image.BufferedImage;

/**
 * Creates the images that decoded tiles are drawn into.
 */
public interface ImageFactory {

    /**
     * @return an opaque image
     */
    BufferedImage createImage(int width, int height);

    /**
     * @return an image with an alpha channel, for images to be drawn over others
     */
    BufferedImage createScaledImage(int width, int height);
}
