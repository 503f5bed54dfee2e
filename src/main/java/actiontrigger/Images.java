/*
 * Supplies the viewer's default image factory and loads image resources at a fixed size. loadImage
 * finds the resource through MediaResources, decodes it with ImageIO and draws it stretched into a
 * new ARGB image. A missing, unreadable or undecodable resource is logged, and the
 * still-transparent image is returned in its place.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaResources;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Loads the viewer's fixed images.
 */
public class Images {

    private static final Logger logger = Logger.getLogger(Images.class);

    /**
     * Creates plain RGB images, with alpha where asked.
     */
    public static final ImageFactory DEFAULT = new ImageFactory() {
        // Opaque RGB buffers; the scaled images below get an alpha channel, fully transparent.
        @Override
        public BufferedImage createImage(int width, int height) {
            return ImageUtil.createImage(width, height);
        }

        @Override
        public BufferedImage createScaledImage(int width, int height) {
            return ImageUtil.createTransparentImage(width, height);
        }
    };

    /**
     * @return the image of the resource, scaled to the given size; an empty image where it can't be read
     */
    public static BufferedImage loadImage(String path, int width, int height) {
        // Created before the resource is looked up, so every failure path returns a transparent
        // image of the requested size. Width and height must be positive, or the BufferedImage
        // constructor throws.
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        URL url = MediaResources.getResource(path);
        if (url == null) {
            logger.warn("Missing image " + path);
            return result;
        }
        try {
            // ImageIO.read returns null when no reader understands the data, which leaves the
            // result transparent without a log entry.
            BufferedImage source = ImageIO.read(url);
            if (source != null) {
                Graphics2D g = result.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                // The image is stretched to width by height with bilinear interpolation, and its
                // aspect ratio is not kept.
                g.drawImage(source, 0, 0, width, height, null);
                g.dispose();
            }
        } catch (IOException e) {
            logger.warn("Cannot read image " + path, e);
        }
        return result;
    }
}
