/*
 * Part of the stand-in for the maker's slide-reading library (ems), which can't be had: what
 * VirtualImageUtils.getVirtualImageModel tells of a file.
 */
package com.quatetix.mscope.ems.imaging.virtual.util;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.apache.commons.io.FilenameUtils;

/**
 * What a file is to the library, told from its name: a file is part of a virtual image when it is a
 * regular file whose extension is one that ImageIO reads.
 */
public class VirtualImageModel {

    private final File file;

    VirtualImageModel(File file) {
        this.file = file;
    }

    public boolean isPartOfVirtualImage() {
        return getFormat() != null;
    }

    /**
     * @return the name of the format of the file, or null when it is not read
     */
    public String getFormat() {
        if (!file.isFile()) {
            return null;
        }
        String extension = FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT);
        if (extension.isEmpty()) {
            return null;
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersBySuffix(extension);
        return readers.hasNext() ? readers.next().getOriginatingProvider().getFormatNames()[0] : null;
    }
}
