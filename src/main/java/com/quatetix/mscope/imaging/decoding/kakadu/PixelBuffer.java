package com.quatetix.mscope.imaging.decoding.kakadu;

/**
 * Bytes that Kakadu decodes pixels into, the channels of each pixel side by side.
 */
public interface PixelBuffer {

    /**
     * @return the buffer the samples are written to
     */
    byte[] getData();

    /**
     * @param pixel index of a pixel in the buffer (row after row)
     * @return where the channels of that pixel stand in {@link #getData()}, one offset per channel
     */
    int[] getOffset(int pixel);

}
