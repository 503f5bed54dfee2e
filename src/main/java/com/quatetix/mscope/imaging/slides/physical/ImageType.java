package com.quatetix.mscope.imaging.slides.physical;

/**
 * The type of a physical image of a slide. The order of the constants is their drawing priority:
 * images of a type declared earlier are drawn over those of a type declared later.
 */
public enum ImageType {
    /**
     * High resolution fluorescence scan.
     */
    HR_FLUORESCENCE,

    /**
     * High resolution bright field scan.
     */
    HR_BRIGHT_FIELD,

    /**
     * Low resolution overview of the whole slide.
     */
    OVERVIEW,

    /**
     * Macro (label and slide) photograph.
     */
    MACRO
}
