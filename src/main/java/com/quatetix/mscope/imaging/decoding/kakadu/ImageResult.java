package com.quatetix.mscope.imaging.decoding.kakadu;

import java.awt.image.BufferedImage;

import com.quatetix.mscope.common.media.PixelDimension;

import kdu_jni.KduException;

/**
 * JP2Decoder passes itself to DecodeOperation.apply as an ImageResult and is closed afterwards.
 */
public interface ImageResult {

    /**
     * @return The size of the decoded image
     */
    PixelDimension getSize() throws KakaduUnavailableException, KduException;

    /**
     * Fetch the entire image.
     *
     * @return BufferedImage with the fetched data.
     */
    BufferedImage getImage() throws KakaduUnavailableException, KduException;

}
