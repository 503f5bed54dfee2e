// Stand-in for kdu_jni.Kdu_region_decompressor of the Kakadu JPEG 2000 native library (kdu_jni), which
// can't be had: decodes a region of a Kdu_codestream at a reduced resolution into a byte buffer. The
// decoding is handed to ImageIO's JPEG 2000 reader (jai-imageio-jpeg2000): the resolution is the
// number of decomposition levels less the levels discarded, the source region the region asked for.
//
// Start(...) takes the region in the coordinates of the image with discard_levels levels discarded
// and then expanded by expand_numerator / expand_denominator (1/1: no expansion); the image is decoded
// at the first Process call. Process writes 8-bit samples (other precisions are scaled) of the rows at
// the top of incomplete_region, at most max_region_pixels pixels (at least one row): the sample of
// channel c at (x, y) goes to buffer[((y - origin.y) * row_gap + (x - origin.x)) * pixel_gap +
// channel_offsets[c]] (row_gap counts pixels, as the callers give it), pixels outside the image are
// left as they are. It sets new_region to the rows done, takes them off incomplete_region and answers
// whether some of it is left. max_layers, precise, suggested_increment and access_mode are kept for
// the record only.
package kdu_jni;

import com.github.jaiimageio.jpeg2000.J2KImageReadParam;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Start checks the levels and components, taking them from single_component, from the mapping, or
 * as all that the codestream's restrictions leave. It clips the asked region to the first
 * component's image after expansion. Process then decodes once, in decode(), the unexpanded area
 * under that region and hands each batch of rows to write(). Each output pixel takes the decoded
 * sample at floor(x * denominator / numerator), so expansion repeats samples instead of
 * interpolating: with 2/1, x = 5 reads image column 2. toByte drops the low bits of deeper samples
 * (12-bit 4095 gives 255) and stretches shallower ones (1-bit 1 gives 255).
 */
public class Kdu_region_decompressor {

    static final String FORMAT = "jpeg2000";

    private Kdu_codestream codestream = null;
    private int[] components = null;
    private int discardLevels = 0;
    private final Kdu_dims region = new Kdu_dims();
    private final Kdu_dims image = new Kdu_dims();
    private int numeratorX = 1;
    private int numeratorY = 1;
    private int denominatorX = 1;
    private int denominatorY = 1;

    private Raster decoded = null;
    private int decodedX = 0;
    private int decodedY = 0;

    public Kdu_region_decompressor() {
    }

    public void Start(Kdu_codestream codestream, Kdu_channel_mapping mapping, int single_component, int discard_levels, int max_layers, Kdu_dims region, Kdu_coords expand_numerator, Kdu_coords expand_denominator, boolean precise, int access_mode) throws KduException {
        CodestreamHeader header = codestream.getHeader();
        if (discard_levels < 0 || discard_levels > header.getLevels()) {
            throw Kdu_global.error("Cannot discard " + discard_levels + " resolution levels of a codestream with "
                    + header.getLevels() + " decomposition levels");
        }
        if (single_component >= 0) {
            components = new int[] { codestream.getComponent(single_component) };
        } else if (mapping != null && mapping.Get_num_channels() > 0) {
            components = mapping.getComponents();
        } else {
            components = new int[codestream.Get_num_components()];
            for (int i = 0; i < components.length; i++) {
                components[i] = codestream.getComponent(i);
            }
        }
        for (int component : components) {
            if (component < 0 || component >= header.numComponents) {
                throw Kdu_global.error("No component " + component + " in a codestream of " + header.numComponents);
            }
        }
        this.codestream = codestream;
        this.discardLevels = discard_levels;
        this.numeratorX = expand_numerator.Get_x();
        this.numeratorY = expand_numerator.Get_y();
        this.denominatorX = expand_denominator.Get_x();
        this.denominatorY = expand_denominator.Get_y();
        if (numeratorX <= 0 || numeratorY <= 0 || denominatorX <= 0 || denominatorY <= 0) {
            throw Kdu_global.error("Expansion factors must be positive");
        }

        header.getComponentDims(components[0], discard_levels, image);
        Kdu_dims expanded = new Kdu_dims();
        int x0 = expand(image.Access_pos().Get_x(), numeratorX, denominatorX);
        int y0 = expand(image.Access_pos().Get_y(), numeratorY, denominatorY);
        int x1 = expand(image.Access_pos().Get_x() + image.Access_size().Get_x(), numeratorX, denominatorX);
        int y1 = expand(image.Access_pos().Get_y() + image.Access_size().Get_y(), numeratorY, denominatorY);
        expanded.set(x0, y0, x1 - x0, y1 - y0);
        this.region.Assign(region);
        this.region.intersect(expanded);
        this.decoded = null;
    }

    public boolean Process(byte[] buffer, int[] channel_offsets, int pixel_gap, Kdu_coords buffer_origin, int row_gap, int suggested_increment, int max_region_pixels, Kdu_dims incomplete_region, Kdu_dims new_region) throws KduException {
        if (codestream == null) {
            throw Kdu_global.error("Region decompressor has not been started");
        }
        if (incomplete_region.isEmpty()) {
            new_region.set(incomplete_region.Access_pos().Get_x(), incomplete_region.Access_pos().Get_y(), 0, 0);
            return false;
        }
        if (decoded == null && !region.isEmpty()) {
            decode();
        }

        int width = incomplete_region.Access_size().Get_x();
        int rows = Math.min(incomplete_region.Access_size().Get_y(), Math.max(1, max_region_pixels / width));
        new_region.set(incomplete_region.Access_pos().Get_x(), incomplete_region.Access_pos().Get_y(), width, rows);

        Kdu_dims done = new Kdu_dims();
        done.Assign(new_region);
        done.intersect(region);
        if (!done.isEmpty()) {
            write(done, buffer, channel_offsets, pixel_gap, buffer_origin, row_gap);
        }

        incomplete_region.Access_pos().Set_y(incomplete_region.Access_pos().Get_y() + rows);
        incomplete_region.Access_size().Set_y(incomplete_region.Access_size().Get_y() - rows);
        return !incomplete_region.isEmpty();
    }

    public void Finish() throws KduException {
        codestream = null;
        components = null;
        decoded = null;
    }

    /**
     * Decodes the part of the image under the region (before expansion) through ImageIO.
     */
    private void decode() throws KduException {
        int x0 = Math.max(shrinkFloor(region.Access_pos().Get_x(), numeratorX, denominatorX), image.Access_pos().Get_x());
        int y0 = Math.max(shrinkFloor(region.Access_pos().Get_y(), numeratorY, denominatorY), image.Access_pos().Get_y());
        int x1 = Math.min(shrinkCeil(region.Access_pos().Get_x() + region.Access_size().Get_x(), numeratorX, denominatorX),
                image.Access_pos().Get_x() + image.Access_size().Get_x());
        int y1 = Math.min(shrinkCeil(region.Access_pos().Get_y() + region.Access_size().Get_y(), numeratorY, denominatorY),
                image.Access_pos().Get_y() + image.Access_size().Get_y());

        byte[] contents = codestream.getContents();
        int levels = codestream.getHeader().getLevels();
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(FORMAT);
        if (!readers.hasNext()) {
            throw Kdu_global.error("No ImageIO reader for " + FORMAT);
        }
        ImageReader reader = readers.next();
        try {
            ImageInputStream input = new MemoryCacheImageInputStream(new ByteArrayInputStream(contents));
            reader.setInput(input, true, true);
            ImageReadParam param = reader.getDefaultReadParam();
            if (param instanceof J2KImageReadParam) {
                ((J2KImageReadParam) param).setResolution(levels - discardLevels);
            } else if (discardLevels > 0) {
                throw Kdu_global.error("The ImageIO reader for " + FORMAT + " can't decode reduced resolutions");
            }
            param.setSourceRegion(new Rectangle(x0 - image.Access_pos().Get_x(), y0 - image.Access_pos().Get_y(), x1 - x0, y1 - y0));
            BufferedImage result = reader.read(0, param);
            input.close();
            decoded = result.getRaster();
            decodedX = x0;
            decodedY = y0;
        } catch (IOException e) {
            throw Kdu_global.error("Could not decode the JPEG 2000 codestream", e);
        } catch (RuntimeException e) {
            throw Kdu_global.error("Could not decode the JPEG 2000 codestream", e);
        } finally {
            reader.dispose();
        }
    }

    private void write(Kdu_dims area, byte[] buffer, int[] channelOffsets, int pixelGap, Kdu_coords origin, int rowGap) {
        int x0 = area.Access_pos().Get_x();
        int y0 = area.Access_pos().Get_y();
        int width = area.Access_size().Get_x();
        int height = area.Access_size().Get_y();
        int channels = Math.min(channelOffsets.length, components.length);
        int[] sourceX = new int[width];
        for (int i = 0; i < width; i++) {
            sourceX[i] = shrinkFloor(x0 + i, numeratorX, denominatorX) - decodedX;
        }
        int[] row = new int[decoded.getWidth()];
        for (int j = 0; j < height; j++) {
            int y = y0 + j;
            int sourceY = shrinkFloor(y, numeratorY, denominatorY) - decodedY;
            if (sourceY < 0 || sourceY >= decoded.getHeight()) {
                continue;
            }
            int rowStart = ((y - origin.Get_y()) * rowGap + (x0 - origin.Get_x())) * pixelGap;
            for (int c = 0; c < channels; c++) {
                int band = components[c];
                int bits = decoded.getSampleModel().getSampleSize(band);
                decoded.getSamples(0, sourceY, decoded.getWidth(), 1, band, row);
                for (int i = 0; i < width; i++) {
                    if (sourceX[i] < 0 || sourceX[i] >= row.length) {
                        continue;
                    }
                    int index = rowStart + i * pixelGap + channelOffsets[c];
                    if (index >= 0 && index < buffer.length) {
                        buffer[index] = (byte) toByte(row[sourceX[i]], bits);
                    }
                }
            }
        }
    }

    private static int toByte(int sample, int bits) {
        if (bits == 8) {
            return sample;
        }
        if (bits > 8) {
            return sample >> (bits - 8);
        }
        return sample * 255 / ((1 << bits) - 1);
    }

    /** Position after expansion of the first pixel at or after position. */
    private static int expand(int position, int numerator, int denominator) {
        return (int) -Math.floorDiv(-(long) position * numerator, (long) denominator);
    }

    private static int shrinkFloor(int position, int numerator, int denominator) {
        return (int) Math.floorDiv((long) position * denominator, (long) numerator);
    }

    private static int shrinkCeil(int position, int numerator, int denominator) {
        return (int) -Math.floorDiv(-(long) position * denominator, (long) numerator);
    }
}
