package com.quatetix.mscope.imaging.slides.physical;

import com.quatetix.mscope.common.media.RealSize;

/**
 * A Physical Image is a container for the physical levels all pertaining to a single image.
 */
public interface PhysicalImage extends Comparable<PhysicalImage> {

    /**
     * Get the index of this image
     * @return the index within the current Physical Slide
     */
    int getIndex();

    /**
     * The type of the Image.
     * @return the type
     * @see ImageType
     */
    ImageType getImageType();
       
    /**
     * The label text of the Image.
     * @return the label
     */
    String getLabel();
       
    /**
     * @return The magnification of the image
     */
    double getMagnification();
       
    /**
     * @return The real dimension size of the image
     */
    RealSize getSize();
    
    /**
     * Get the channel count for this image.
     * @return the number of channels
     */
    int getChannelCount();

    /**
     * Get the physical pixel size for this image.
     * @return the pixel size
     */
    double getPixelSize();

    /**
     * Get the Physical Levels...
     * @return a list of all the layers for this image.
     * @see PhysicalLevel 
     */
    Iterable<PhysicalLevel> getLevels();
       
    /**
     * Get the properties of this image.
     * @return The properties of this image containing information such as
     * magnification type, z level type, scale, dimensions, etc. See
     * the {@link com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties}
     * interface for a full list.
     * @see PhysicalImageProperties
     */
    PhysicalImageProperties getProperties();
}
