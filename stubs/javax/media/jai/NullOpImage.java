/*
 * Stand-in for javax.media.jai.NullOpImage of Java Advanced Imaging (JAI), which is not served here: the
 * image of its source, unchanged.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Map;

/**
 * Passes the pixels of its source on unchanged.
 */
public class NullOpImage extends OpImage {

    private final RenderedImage source;

    /**
     * @param source        the source image
     * @param layout        the layout of the image; not used
     * @param computeType   how the image is bound; not used
     * @param configuration hints; not used
     */
    public NullOpImage(RenderedImage source, Object layout, int computeType, Map configuration) {
        this.source = source;
    }

    @Override
    public BufferedImage getAsBufferedImage() {
        if (source instanceof BufferedImage) {
            return (BufferedImage) source;
        }
        ColorModel colorModel = source.getColorModel();
        return new BufferedImage(colorModel, copyData(), colorModel.isAlphaPremultiplied(), null);
    }

    @Override
    public WritableRaster copyData() {
        return source.copyData(null);
    }
}
