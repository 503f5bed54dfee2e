package com.quatetix.mscope.imaging.util;

import actiontrigger.Layer;
import actiontrigger.TileInfo;

import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;

import java.util.Collections;
import java.util.Comparator;

/**
 * Decides which images of a layer are drawn, and with what weight, rank and overlap, either per
 * image or per physical image.
 */
public interface ImageSelection
{
    // An empty image selection
    public static final ImageSelection NO_IMAGE_SELECTION = new ImageSelection()
    {
        @Override
        public Iterable<TileInfo> getImages(Layer layer)
        {
            return Collections.emptyList();
        }

        @Override
        public double getImageWeight(TileInfo imageTiles)
        {
            return 0;
        }
        
        @Override
        public double getSlideWeight(PhysicalImage slide)
        {
            return 0;
        }

        @Override
        public int getImageRank(TileInfo tiles)
        {
            return 0;
        }
        
        @Override
        public int getSlideRank(PhysicalImage slide)
        {
            return 0;
        }

        @Override
        public double getImageOverlap(TileInfo tiles)
        {
            return 0;
        }

        @Override
        public double getSlideOverlap(PhysicalImage slide)
        {
            return 0;
        }
        
        @Override
        public String toString()
            {return "NO_IMAGE_SELECTION";}
    };
    
    // Selects all images within a {@link Layer}
    public static final ImageSelection ALL_IMAGE_SELECTION = new ImageSelection()
    {
        @Override
        public Iterable<TileInfo> getImages(Layer layer)
        {
            return layer.getSortedTiles(IMAGE_ORDER);
        }

        @Override
        public double getImageWeight(TileInfo imageTiles)
        {
            return 1;
        }

        @Override
        public double getSlideWeight(PhysicalImage slide)
        {
            return 1;
        }

        @Override
        public int getImageRank(TileInfo tiles)
        {
            return 0;
        }

        @Override
        public int getSlideRank(PhysicalImage slide)
        {
            return 0;
        }

        @Override
        public double getImageOverlap(TileInfo tiles)
        {
            return 0;
        }

        @Override
        public double getSlideOverlap(PhysicalImage slide)
        {
            return 0;
        }
        
        @Override
        public String toString()
            {return "ALL_IMAGE_SELECTION";}
    };

    // The Default image Selection
    public static final ImageSelection DEFAULT_IMAGE_SELECTION =
        ImageSelection.ALL_IMAGE_SELECTION;
    
    // Orders images by the priority of their physical images
    public static final Comparator<TileInfo> IMAGE_ORDER = new Comparator()
    {
        public int compareTiles(TileInfo tiles1, TileInfo tiles2)
        {
            return SLIDE_PRIORITY_ORDER.compare(tiles1.getImageInfo().getPhysicalImage(),tiles2.getImageInfo().getPhysicalImage());
        }

        @Override
        public int compare(Object arg0, Object arg1)
        {
            return compareTiles((TileInfo)arg0,(TileInfo)arg1);
        }
    };

    // Orders physical images by type, then by descending magnification, then by index
    public static final Comparator<PhysicalImage> SLIDE_PRIORITY_ORDER =
            new Comparator()
            {
                public int comparePriority(PhysicalImage slide1, PhysicalImage slide2) {
                    if (slide1.getImageType() != slide2.getImageType())
                    {
                        // In general, slides should be ordered by their image type enumeration
                        return slide1.getImageType().ordinal() - slide2.getImageType().ordinal();
                    }
                    else if (Double.compare(slide1.getMagnification(), slide2.getMagnification()) != 0)
                    {
                        // Same type: order by descending magnification
                        return -Double.compare(slide1.getMagnification(), slide2.getMagnification());
                    }
                    // If type and magnification are equal, order by index
                    return SLIDE_ORDINAL_ORDER.compare(slide1, slide2);
                }

                @Override
                public int compare(Object arg0, Object arg1)
                {
                    return comparePriority((PhysicalImage) arg0,(PhysicalImage) arg1);
                }


            };
    /**
     * Sorts ascending by index and serves as the final tie-breaker of SLIDE_PRIORITY_ORDER.
     */
    public static final Comparator<PhysicalImage> SLIDE_ORDINAL_ORDER =
        new Comparator()
        {
            public int compareOrdinal(PhysicalImage slide1, PhysicalImage slide2) {
                return slide1.getIndex() - slide2.getIndex();
            }

            @Override
            public int compare(Object arg0, Object arg1)
            {
                return compareOrdinal((PhysicalImage) arg0,(PhysicalImage) arg1);
            }
            
            
        };


    /**
     * Retrieves the images of the given layer from which tile sets are built.
     *
     * @param layer the {@link Layer} from which to fetch images
     * @return the images to include, in order of priority
     */
    public Iterable<TileInfo> getImages(Layer layer);

    /**
     * Returns a weighting of the brightness of the given image, with 0 meaning the image doesn't
     * appear and 1 meaning it appears fully.
     *
     * @param imageTiles the image to query
     * @return the weight of the image
     */
    public double getImageWeight(TileInfo imageTiles);

    /**
     * Returns a weighting of the brightness of the given physical image, with 0 meaning the image
     * doesn't appear and 1 meaning it appears fully.
     *
     * @param slide the slide metadata to query
     * @return the weight of the image
     */
    public double getSlideWeight(PhysicalImage slide);

    /**
     * Returns the depth position of the given image within this image selection.
     *
     * @param imageTiles the image to query
     * @return the rank of the image
     */
    public int getImageRank(TileInfo imageTiles);
    
    /**
     * Returns the depth position of the given physical image within this image selection.
     *
     * @param slide the slide metadata to query
     * @return the rank of the image
     */
    public int getSlideRank(PhysicalImage slide);

    /**
     * Returns the overlap of the given image's tiles with their surrounding tiles.
     *
     * @param imageTiles the image to query
     * @return the overlap of the image
     */
    public double getImageOverlap(TileInfo imageTiles);
    
    /**
     * Returns the overlap of the given physical image's tiles with their surrounding tiles.
     *
     * @param slide the slide metadata to query
     * @return the overlap of the image
     */
    public double getSlideOverlap(PhysicalImage slide);

}
