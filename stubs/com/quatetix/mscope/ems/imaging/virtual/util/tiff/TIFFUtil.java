/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.util.tiff.TIFFUtil of the maker's slide-reading
 * library (ems), which can't be had: finds the pages of a TIFF file that hold its secondary images, from
 * the page descriptions (ImageDescription tag) read by the JDK's TIFF reader.
 */
package com.quatetix.mscope.ems.imaging.virtual.util.tiff;

import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.ems.imaging.virtual.ImageIOVirtualImage;
import com.sun.media.jai.codec.FileSeekableStream;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;

/**
 * Reads the layout of TIFF files.
 */
public class TIFFUtil {

    /**
     * @param in a TIFF file; it is left open, at its start
     * @return the page (image index) of the macro image of the file
     * @throws IOException when the file can't be read or none of its pages is described as the macro image
     */
    public static int getPageOfMacroImage(FileSeekableStream in) throws IOException {
        ImageReader reader = ImageIOVirtualImage.chooseReader(ImageIO.getImageReadersByFormatName("tiff"));
        if (reader == null) {
            throw new IOException("No TIFF reader");
        }
        try {
            in.seek(0);
            reader.setInput(in);
            Integer page = getSubImagePages(reader).get(SubImageType.MACRO);
            if (page == null) {
                throw new IOException("No page of the TIFF file is described as the macro image");
            }
            return page;
        } finally {
            reader.dispose();
            in.seek(0);
        }
    }

    /**
     * @param reader a TIFF reader, its input set
     * @return the pages whose description (ImageDescription tag) names them a macro or label image; the
     * first such page of each kind
     */
    public static Map<SubImageType, Integer> getSubImagePages(ImageReader reader) throws IOException {
        Map<SubImageType, Integer> pages = new EnumMap<SubImageType, Integer>(SubImageType.class);
        int count = reader.getNumImages(true);
        for (int page = 0; page < count; page++) {
            String description = getDescription(reader.getImageMetadata(page));
            if (description == null) {
                continue;
            }
            description = description.toLowerCase(Locale.ROOT);
            SubImageType type = description.contains("macro") ? SubImageType.MACRO
                    : description.contains("label") ? SubImageType.LABEL : null;
            if (type != null && !pages.containsKey(type)) {
                pages.put(type, page);
            }
        }
        return pages;
    }

    private static String getDescription(IIOMetadata metadata) {
        if (metadata == null) {
            return null;
        }
        try {
            TIFFField field = TIFFDirectory.createFromMetadata(metadata)
                    .getTIFFField(BaselineTIFFTagSet.TAG_IMAGE_DESCRIPTION);
            return field != null && field.getCount() > 0 ? field.getAsString(0) : null;
        } catch (Exception e) {
            // metadata not of the JDK's TIFF reader: no description known
            return null;
        }
    }
}
