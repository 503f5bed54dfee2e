package com.quatetix.mscope.imaging.decoding.kakadu;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A pixel buffer of its own: width x height pixels of the given number of channels, in the order
 * the channels are decoded. Three or more channels make a colour image of the first three, fewer a
 * grey image of the first.
 */
class ChannelBuffer implements PixelBuffer {

    private final int width;
    private final int height;
    private final int channels;
    private final byte[] data;

    ChannelBuffer(int width, int height, int channels) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.data = new byte[width * height * channels];
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public int[] getOffset(int pixel) {
        int[] offsets = new int[channels];
        for (int i = 0; i < channels; i++) {
            offsets[i] = pixel * channels + i;
        }
        return offsets;
    }

    public BufferedImage toImage() {
        boolean colour = channels >= 3;
        int[] bandOffsets = colour ? new int[] { 0, 1, 2 } : new int[] { 0 };
        ColorSpace space = ColorSpace.getInstance(colour ? ColorSpace.CS_sRGB : ColorSpace.CS_GRAY);
        ColorModel model = new ComponentColorModel(space, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        WritableRaster raster = Raster.createInterleavedRaster(new DataBufferByte(data, data.length), width, height,
                width * channels, channels, bandOffsets, null);
        return new BufferedImage(model, raster, false, null);
    }
}
