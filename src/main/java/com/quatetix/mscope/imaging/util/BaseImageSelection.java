/*
 * Adapts an ImageSelection to work per physical image. Each tile-level weight, rank and overlap
 * looks up the tile's physical image and passes it to the matching slide-level method, which
 * subclasses supply along with selectImages. getImages just returns what selectImages yields. The
 * bright-field check reuses the slide weight, so overriding getSlideWeight also changes which
 * slides count as selected.
 */
package com.quatetix.mscope.imaging.util;

import actiontrigger.Layer;
import actiontrigger.TileInfo;

import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;

import java.util.List;

/**
 * Base class for image selection implementations that derives the weight, rank and overlap of an
 * image from those of its physical image.
 */
public abstract class BaseImageSelection implements ImageSelection
{
    /**
     * Final, so a subclass can change an image's weight only through getSlideWeight, which keeps
     * tile and slide weights equal.
     */
    @Override
    public final double getImageWeight(final TileInfo tile)
        {return getSlideWeight(tile.getImageInfo().getPhysicalImage());}
    
    @Override
    public int getImageRank(final TileInfo tile)
        {return getSlideRank(tile.getImageInfo().getPhysicalImage());}
    
    @Override
    public double getImageOverlap(final TileInfo tile)
        {return getSlideOverlap(tile.getImageInfo().getPhysicalImage());}
    
    // For subclasses to implement
    public abstract List<TileInfo> selectImages(Layer layer);
    
    protected boolean isFullBrightField(PhysicalImage image)
    {
        // Needs both the high-resolution bright-field type and a weight of at least 1; a weight of
        // 0.5, or any other image type, gives false.
        return image.getImageType()==ImageType.HR_BRIGHT_FIELD &&
               getSlideWeight(image)>=1;
    }
    
    protected boolean isSlideSelected(TileInfo tile)
    {
        return isFullBrightField(tile.getImageInfo().getPhysicalImage());
    }
    
    @Override
    public Iterable getImages(Layer layer)
    {
        return selectImages(layer);
    }
}
