/*
 * Stand-in for com.sun.media.jai.codec.ImageDecoder of Java Advanced Imaging (JAI), which is not served
 * here.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Decodes the pages of an image stream.
 */
public interface ImageDecoder {

    /**
     * @param page the page (image index) of the stream
     * @return the decoded page
     */
    RenderedImage decodeAsRenderedImage(int page) throws IOException;
}
