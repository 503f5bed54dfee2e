package actiontrigger;

import com.quatetix.mscope.imaging.util.ImageSelection;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Operations on the images of tiles and frames.
 */
public final class ImageOps {

    private ImageOps() {
    }

    /**
     * Brings a decoded image into a form that draws quickly and correctly: images of other types
     * than packed or interleaved 8 bit RGB (grey, 16 bit, indexed, banded...) are converted to RGB.
     *
     * @param source       the decoded image
     * @param channelCount the number of channels of the physical image (1 for grey images)
     * @return the image, or a converted copy
     */
    public static BufferedImage adjust(BufferedImage source, int channelCount) {
        if (source == null) {
            return null;
        }
        switch (source.getType()) {
            case BufferedImage.TYPE_INT_RGB:
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_INT_BGR:
            case BufferedImage.TYPE_3BYTE_BGR:
            case BufferedImage.TYPE_4BYTE_ABGR:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return source;
            case BufferedImage.TYPE_BYTE_GRAY:
                if (channelCount == 1) {
                    // grey images draw correctly as they are
                    return source;
                }
                break;
            default:
                break;
        }
        boolean alpha = source.getColorModel().hasAlpha();
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(),
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * Fills the whole image with a colour.
     */
    public static void fill(BufferedImage image, Color color) {
        Graphics2D g = image.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Src);
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
    }

    /**
     * Prepares a frame buffer to receive the tiles of a layer: fills it with the background colour
     * of the slide (white when the slide has none, black when no image is selected).
     *
     * @param image     the frame buffer
     * @param layer     the layer to be drawn
     * @param selection the images of the layer to be drawn
     */
    public static void applyLayer(BufferedImage image, Layer layer, ImageSelection selection) {
        Color background = null;
        if (layer != null && !layer.isEmpty() && layer.getProperties() != null) {
            background = layer.getProperties().getBackgroundColor();
        }
        if (selection == ImageSelection.NO_IMAGE_SELECTION) {
            background = Color.BLACK;
        }
        fill(image, background != null ? background : Color.WHITE);
    }
}
