package com.quatetix.mscope.imaging.decoding.kakadu;

import java.awt.image.BufferedImage;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBufferByte;

/**
 * A pixel buffer over the bytes of an image with interleaved byte samples (such as
 * {@link BufferedImage#TYPE_3BYTE_BGR}): the channels are decoded straight into the image.
 */
class CallbackWrapper implements PixelBuffer {

    private final BufferedImage image;

    CallbackWrapper(BufferedImage image) {
        this.image = image;
    }

    @Override
    public byte[] getData() {
        return ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
    }

    @Override
    public int[] getOffset(int pixel) {
        ComponentSampleModel model = (ComponentSampleModel) image.getSampleModel();
        int[] offsets = model.getBandOffsets();
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] += pixel * model.getPixelStride();
        }
        return offsets;
    }
}
