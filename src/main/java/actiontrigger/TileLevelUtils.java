package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Finds zoom levels, focal planes and layers of a slide for navigation.
 */
public final class TileLevelUtils
{
    private TileLevelUtils()
    {
    }

    /**
     * @return the magnification of the zoom level of the slide nearest to the magnification in the
     *         rounding mode, or the magnification itself when there is none
     */
    public static Double snapScale(double magnification, SlideUtils.RoundingMode roundingMode, Metadata metadata)
    {
        Level level = LevelSelector.selectNearest(magnification, roundingMode, metadata);
        return level != null ? level.getMagnification() : magnification;
    }

    /**
     * @return the focal plane of the index, or the slide's default plane when there is none
     */
    public static GridNode gridFor(int index, Metadata metadata)
    {
        return GridNodes.nodeAt(index, metadata);
    }

    /**
     * @return the layer of the slide on the focal plane whose width, rotated, is the given width
     */
    public static Layer layerFor(int width, GridNode node, MediaExtractOptions rotation, Metadata metadata)
    {
        PixelDimension rotatedSize = LayoutTransforms.rotateSize(metadata.getSize(), rotation);
        if (width <= 0 || rotatedSize.getWidth() <= 0)
        {
            return metadata.getTopTileLevel().getValue().withNode(node);
        }
        double scale = (double) width / rotatedSize.getWidth();
        return metadata.createLayer(scale * metadata.getMagnification(), node);
    }
}
