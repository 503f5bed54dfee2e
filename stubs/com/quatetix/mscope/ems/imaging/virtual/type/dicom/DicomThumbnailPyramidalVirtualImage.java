/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.type.dicom.DicomThumbnailPyramidalVirtualImage of
 * the maker's slide-reading library (ems), which can't be had: the image of one data file of a DICOM
 * whole-slide image, read for thumbnails. The stand-in reads the data file as ImageIO does; DICOM
 * encoding itself is not read.
 */
package com.quatetix.mscope.ems.imaging.virtual.type.dicom;

import com.quatetix.mscope.ems.imaging.virtual.ImageIOVirtualImage;

import java.io.File;

/**
 * The image of a data file of a DICOM slide.
 */
public class DicomThumbnailPyramidalVirtualImage extends ImageIOVirtualImage {

    public DicomThumbnailPyramidalVirtualImage() {
        super();
    }

    /**
     * @param file the data file to read; set before {@link #open()}
     */
    public void setSlideFile(File file) {
        setFile(file);
    }
}
