/*
 * Wraps a decoded image as a cache entry whose size is estimated from its raster's data buffer.
 */
package actiontrigger;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

class BufferedImageEntry implements CachedImage {

    private BufferedImage image;

    BufferedImageEntry(BufferedImage image) {
        this.image = image;
    }

    @Override
    public BufferedImage getImage() {
        return image;
    }

    @Override
    public long getSize() {
        DataBuffer buffer = image.getRaster().getDataBuffer();
        // Element count times bytes per element; e.g. an INT buffer of 100 elements gives 100 *
        // (32 / 8) = 400.
        return buffer.getSize() * (int) Math.ceil(DataBuffer.getDataTypeSize(buffer.getDataType()) / 8);
    }
}
