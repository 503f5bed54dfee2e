package com.quatetix.mscope.imaging.slides.physical;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.Magnified;

import java.awt.Color;

/**
 * A Physical Level represents an entity that provides a zoom factor and a grid layout of tiles.
 * This represents the base grouping of tiles within an image
 */
public interface PhysicalLevel extends Magnified, Comparable<PhysicalLevel> {
    /**
     * Get the number of tiles contained within this level.
     * @return number of tiles present in this level.
     */
    int getTileCount();

    /**
     * Get the normalized scale of this level for the entire image.
     * @return normalized scale for the entire image
     */
    double getScale();

    /**
     * Get the magnification at which this level resides.
     * @return Normalized representation of this level's magnification
     */
    double getMagnification();

    /**
     * Get the overlap of tiles.
     * @return the overlap
     */
    double getOverlap();

    /**
     * Get the tile size in pixels
     * @return tile size.
     */
    PixelDimension getTileSize();

    /**
     * Get the image size on a level in pixels.
     * @return the image size
     */
    PixelDimension getImageSize();

    /**
     * Get the region on a level in physical size pixels - i.e. considering the level's magnification.
     * @return the physical grid size in pixels.
     */
    ImageSize getRegion();

    /**
     * Get the maximum tile displacement.
     * @return A MaximumTileDisplacement object with the deviation of the tiles
     * @see MaximumTileDisplacement
     */
    MaximumTileDisplacement getMaxTileDisplacement();

    /**
     * Get the offset of this level relative to the image.
     * @return Offset in pixels relative with its siblings.
     */
    PixelDimension getOffset();

    /**
     * Get the image to which this level belongs.
     * @return the Physical Image to which this level belongs
     * @see PhysicalImage
     */
    PhysicalImage getImage();

    /**
     * Get the level scan information from which this layer was derived
     * @return a scan info object
     */
    ScanInfo getScanInfo();

    /**
     * Color used for rendering this level in UI
     * @return the color defined for this level
     */
    Color getColor();

    /**
     * Get in-focus status of this level.
     */
    boolean isInFocus();

    /**
     * Returns the identifiers of the tiles of this level.
     */
    Iterable<Integer> getTileIds();

    /**
     * Get the complete status of this level.
     */
    boolean isComplete();
}
