// Stand-in for kdu_jni.KakaduNativeLibraryLoader, the loader of the Kakadu JPEG 2000 native library
// (kdu_jni), which can't be had. Nothing native is loaded: the stand-in decodes JPEG 2000 through
// ImageIO (jai-imageio-jpeg2000), so "available" means that ImageIO has a JPEG 2000 reader.
package kdu_jni;

import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class KakaduNativeLibraryLoader {

    private static Boolean available = null;
    private static Throwable lastException = null;

    public static synchronized boolean isKakaduAvailable() {
        if (available == null) {
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(Kdu_region_decompressor.FORMAT);
                available = readers.hasNext();
                if (!available) {
                    lastException = new UnsatisfiedLinkError("No ImageIO reader for " + Kdu_region_decompressor.FORMAT
                            + " (jai-imageio-jpeg2000 is not on the class path)");
                }
            } catch (Throwable t) {
                available = false;
                lastException = t;
            }
        }
        return available;
    }

    public static synchronized Throwable getLastException() {
        return lastException;
    }
}
