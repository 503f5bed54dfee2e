/*
 * Enumerates the slide capabilities. Each carries an opt-out flag, which is false for both
 * constants.
 */
package com.quatetix.mscope.imaging.slides;

/**
 * List of all possible slide-related capabilities.
 */
public enum SlideCapability {
    NATIVE_EXPORT_CAPABILITY(false),

    IMAGE_EXTRACTION_CAPABILITY(false);

    private final boolean optOut;

    private SlideCapability(final boolean optOut) {
        this.optOut = optOut;
    }
}
