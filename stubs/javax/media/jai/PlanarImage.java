/*
 * Stand-in for javax.media.jai.PlanarImage of Java Advanced Imaging (JAI), which is not served here.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * An image whose pixels can be had as a whole.
 */
public abstract class PlanarImage {

    /**
     * @return the image as a BufferedImage
     */
    public abstract BufferedImage getAsBufferedImage();

    /**
     * @return a copy of all the pixels of the image
     */
    public abstract WritableRaster copyData();
}
