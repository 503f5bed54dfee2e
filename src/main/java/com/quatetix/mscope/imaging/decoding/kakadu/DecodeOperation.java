package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.KduException;

/**
 * Used with classes/methods which take inversion of control over an image lifetime.
 *
 */
public interface DecodeOperation<R> {
    /**
     * JP2Decoder.decode closes the image once this returns, so the image must not be kept.
     */
    R apply(ImageResult image) throws KduException, KakaduUnavailableException;
}
