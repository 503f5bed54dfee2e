package com.quatetix.mscope.imaging.slides;

/**
 * How the magnification of a slide is to be read.
 */
public enum MagnificationType {
    /**
     * The magnification is a zoom factor of the digital image.
     */
    DIGITAL,

    /**
     * The magnification is that of the microscope objective used for the scan.
     */
    OPTICAL
}
