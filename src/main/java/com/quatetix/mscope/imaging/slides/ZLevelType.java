package com.quatetix.mscope.imaging.slides;

/**
 * How the z-levels (focal planes) of a slide were acquired.
 */
public enum ZLevelType {
    /**
     * A single focal plane, or planes without further meaning.
     */
    DEFAULT,

    /**
     * Planes of a focus stack at increasing depth.
     */
    Z_STACK,

    /**
     * Planes of an extended-focus scan, each in focus for part of the slide.
     */
    EXTENDED_FOCUS
}
