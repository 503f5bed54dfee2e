package actiontrigger;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Scales images.
 */
public final class ImageScaling {

    private ImageScaling() {
    }

    /**
     * @return the image scaled to the size with bilinear interpolation, or the image itself when it
     *         has the size already
     */
    public static BufferedImage resize(int width, int height, BufferedImage image) {
        if (image == null || image.getWidth() == width && image.getHeight() == height) {
            return image;
        }
        BufferedImage result = new BufferedImage(Math.max(width, 1), Math.max(height, 1),
                image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, result.getWidth(), result.getHeight(), null);
        g.dispose();
        return result;
    }
}
