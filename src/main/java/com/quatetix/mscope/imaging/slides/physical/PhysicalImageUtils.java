package com.quatetix.mscope.imaging.slides.physical;

import com.quatetix.mscope.common.media.RealSize;
import com.quatetix.mscope.common.media.ReferenceGridDimension;
import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Provide some utility functions for physical images
 */
public class PhysicalImageUtils {
    public static final RealSize ORIGIN = new RealSize(0.0, 0.0);
    public static final ReferenceGridDimension UNIT_SIZE = new ReferenceGridDimension(1.0, 1.0);

    /**
     * Compare physical images by magnification
     *
     * @param lhs first physical image
     * @param rhs second physical image
     * @return the ordering by magnification
     * @see Double#compare(double, double)
     */
    public static int compareByMagnification(PhysicalImage lhs, PhysicalImage rhs) {
        // Arguments are reversed so that higher magnification sorts first, the same order as
        // SlideUtils.compareDescending.
        return Double.compare(rhs.getMagnification(), lhs.getMagnification());
    }

    /**
     * Compare levels by magnification using {@link SlideUtils#compareByMagnification}
     *
     * @param lhs first physical level
     * @param rhs second physical level
     * @return the ordering by magnification
     */
    public static int compareLevels(PhysicalLevel lhs, PhysicalLevel rhs) {
        // PhysicalLevel is Magnified, so levels use the same ordering, highest magnification
        // first.
        return SlideUtils.compareByMagnification(lhs, rhs);
    }

    /**
     * Is any level of the given images in focus?
     *
     * @param imageProperties the image properties
     * @return whether there are any in-focus levels in the images.
     */
    public static boolean hasInFocusTile(PhysicalImageProperties imageProperties) {
        // This stops at the first in-focus level. It returns false when there are no images or no
        // levels.
        for (PhysicalImage image : imageProperties.getImages()) {
            for (PhysicalLevel level : image.getLevels()) {
                if (level.isInFocus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the count of images of the specified imageTypes
     *
     * @param images the image
     * @param types the target types
     * @return the count of images that are of the target types
     */
    public static int countImagesOfTypes(Iterable<? extends PhysicalImage> images, ImageType... types){
        int count = 0;
        for(PhysicalImage image : images){
            // An image is counted once per matching entry, so listing a type twice counts its
            // images twice. Passing no types gives 0.
            for(ImageType type : types){
                if(image.getImageType() == type){
                    count++;
                }
            }
        }
        return count;
    }
}
