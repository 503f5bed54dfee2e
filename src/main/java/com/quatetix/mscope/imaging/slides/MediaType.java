package com.quatetix.mscope.imaging.slides;

/**
 * The kind of a medium shown by the viewer.
 */
public enum MediaType {
    /**
     * A scanned microscope slide.
     */
    SLIDE,

    /**
     * A plain (non-pyramidal) image.
     */
    IMAGE,

    /**
     * A DICOM study image.
     */
    DICOM,

    /**
     * Any other medium.
     */
    OTHER
}
