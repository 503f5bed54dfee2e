/*
 * Kakadu decoder over a source given at construction, which createSource returns. After the base
 * open it marks the codestream persistent, and close only defers to the base.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.KduException;

/**
 * Decodes images using Kakadu.
 *
 */
public class ImageDecoder extends KakaduDecoderBase {
    private final CompressedSourceProvider source;

    public ImageDecoder(CompressedSourceProvider source) {
        this.source = source;
    }


    @Override
    protected void open() throws KduException {
        super.open();
        getCodestream().setPersistent();
    }

    @Override
    protected void close() {
        super.close();
    }

    @Override
    protected CompressedSourceProvider createSource() {
        return source;
    }

}
