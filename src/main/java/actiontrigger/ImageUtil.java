package actiontrigger;

import java.awt.image.BufferedImage;

/**
 * Creates the image buffers of the viewer.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * @return an opaque RGB image of at least one pixel in each direction
     */
    public static BufferedImage createImage(int width, int height) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
    }

    /**
     * @return an RGB image with alpha, fully transparent, of at least one pixel in each direction
     */
    public static BufferedImage createTransparentImage(int width, int height) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
    }
}
