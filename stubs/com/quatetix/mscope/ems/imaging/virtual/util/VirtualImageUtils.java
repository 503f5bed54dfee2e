/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils of the maker's
 * slide-reading library (ems), which can't be had: opens the files that ImageIO reads as virtual images.
 */
package com.quatetix.mscope.ems.imaging.virtual.util;

import com.quatetix.mscope.ems.imaging.virtual.ImageIOVirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;

import java.io.File;
import java.io.IOException;

/**
 * Finds and opens virtual images.
 */
public class VirtualImageUtils {

    /**
     * @param file the slide file
     * @param open whether to open the image
     * @return the virtual image of the file
     * @throws FormatNotSupportedException when the image is opened and its file is not of a format that is
     * read
     */
    public static VirtualImage getVirtualImage(File file, boolean open) throws IOException, FormatNotSupportedException {
        VirtualImage image = new ImageIOVirtualImage(file, 0);
        if (open) {
            image.open();
        }
        return image;
    }

    /**
     * @return what the file is to the library, told from its name
     */
    public static VirtualImageModel getVirtualImageModel(File file) {
        return new VirtualImageModel(file);
    }
}
