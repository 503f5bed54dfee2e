package com.quatetix.mscope.imaging.slides.physical;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;

import java.awt.Color;
import java.util.Collections;

/**
 * Physical Image Properties provides the common properties for all the physical layers that pertain to a physical image.
 * The properties derived from the format which pertain to all the layers contained within the image.
 * 
 */
public interface PhysicalImageProperties {
    //empty implementation
    PhysicalImageProperties EMPTY = new PhysicalImageProperties(){
        @Override
        public MagnificationType getMagnificationType() {
            // Null-object defaults: digital magnification, default z level, and no images.
            return MagnificationType.DIGITAL;
        }

        @Override
        public ZLevelType getZLevelType() {
            return ZLevelType.DEFAULT;
        }

        @Override
        public double getScale() {
            // Scale and the tile counts are all 0, so any division by them must treat EMPTY
            // separately.
            return 0;
        }

        @Override
        public PixelDimension getDimensions() {
            return PixelDimension.NO_PIXEL_DIMENSION;
        }

        @Override
        public Iterable<PhysicalImage> getImages() {
            // This is consistent with getImageCount returning 0. Helpers such as hasInFocusTile
            // therefore return false for EMPTY.
            return Collections.emptyList();
        }

        @Override
        public int getImageCount() {
            return 0;
        }

        @Override
        public int getTileRowCount() {
            return 0;
        }

        @Override
        public int getTileColumnCount() {
            return 0;
        }

        @Override
        public Color getBackgroundColor() {
            // No background colour is defined, so callers receive null and must pick their own.
            return null;
        }
    };
    public MagnificationType getMagnificationType();
    public ZLevelType getZLevelType();
    public double getScale();
    public PixelDimension getDimensions();
    public Iterable<PhysicalImage> getImages();

    int getImageCount();

    /**
     * Get the basic number of tile rows.
     * @return the number of tile rows
     */
    int getTileRowCount();

    /**
     * Get the basic number of tile columns.
     * @return the number of tile columns
     */
    int getTileColumnCount();

    /**
     * Get the background color for the images
     * @return the background color
     */
    Color getBackgroundColor();
}
