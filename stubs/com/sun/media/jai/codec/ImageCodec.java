/*
 * Stand-in for com.sun.media.jai.codec.ImageCodec of Java Advanced Imaging (JAI), which is not served
 * here: the decoders are ImageIO readers of the named format, the JDK's where it has one (its TIFF
 * reader for "tiff").
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Gives the decoders of image formats.
 */
public abstract class ImageCodec {

    /**
     * @param name  the format, e.g. "tiff"
     * @param src   the stream to decode; each decoding reads it from its start
     * @param param decoding parameters; not used
     * @return a decoder of the stream, or null when no reader of the format is known
     */
    public static ImageDecoder createImageDecoder(String name, final ImageInputStream src, Object param) {
        // Here param is ignored, unlike in JAI, whose decoders apply their format's decode
        // parameters.
        final ImageReader reader = chooseReader(ImageIO.getImageReadersByFormatName(name));
        if (reader == null) {
            return null;
        }
        return new ImageDecoder() {
            @Override
            public RenderedImage decodeAsRenderedImage(int page) throws IOException {
                synchronized (reader) {
                    src.seek(0);
                    reader.setInput(src, false, true);
                    return reader.read(page);
                }
            }
        };
    }

    private static ImageReader chooseReader(Iterator<ImageReader> readers) {
        ImageReader chosen = null;
        while (readers.hasNext()) {
            ImageReader reader = readers.next();
            if (reader.getClass().getModule().isNamed()) {
                return reader;
            }
            if (chosen == null) {
                chosen = reader;
            }
        }
        return chosen;
    }
}
