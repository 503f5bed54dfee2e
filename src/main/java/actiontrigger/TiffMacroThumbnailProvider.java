/*
 * Decodes the macro page of a TIFF file with the JAI TIFF codec and scales it to a 128 by 128
 * thumbnail. The page number comes from TIFFUtil reading the same stream, and the stream is closed
 * on every path.
 */
package actiontrigger;

import com.quatetix.mscope.ems.imaging.virtual.util.tiff.TIFFUtil;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.media.jai.NullOpImage;
import javax.media.jai.OpImage;
import javax.media.jai.PlanarImage;

public class TiffMacroThumbnailProvider extends AbstractThumbnailProvider {

    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        FileSeekableStream in = new FileSeekableStream(file);
        try {
            ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", in, null);
            // The page is looked up on the same open stream the decoder uses, so only one file
            // handle is opened.
            int macroImagePage = TIFFUtil.getPageOfMacroImage(in);
            RenderedImage ri = decoder.decodeAsRenderedImage(macroImagePage);

            // Wrapping the page in a NullOpImage gives a PlanarImage, which can copy it into a
            // BufferedImage or a raster.
            PlanarImage planarImage = new NullOpImage(ri, null, OpImage.OP_IO_BOUND, null);
            BufferedImage outputImage = planarImage.getAsBufferedImage();
            ColorModel cm = ri.getColorModel();
            // For 48-bit pixels the default conversion is discarded. A copy of the raster is
            // paired with a new model that keeps the source's color space, alpha settings and data
            // type.
            if (cm.getPixelSize() == 48) {
                //48 bit images are read with a 10 bit per component color model
                ColorModel cm2 = new ComponentColorModel(ri.getColorModel().getColorSpace(),
                        new int[]{10, 10, 10},
                        cm.hasAlpha(),
                        cm.isAlphaPremultiplied(),
                        cm.getTransparency(),
                        ri.getSampleModel().getDataType());
                WritableRaster raster = planarImage.copyData();
                outputImage = new BufferedImage(cm2, raster, cm.isAlphaPremultiplied(), null);
            }
            outputImage = ThumbnailImages.scale(128, 128, outputImage);
            return outputImage;
        } finally {
            in.close();
        }
    }
}
