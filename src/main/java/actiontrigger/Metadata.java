package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

/**
 * The image description of a slide: its size, zoom levels and focal planes, from which the
 * {@link Layer}s shown in viewports are made.
 * <p/>
 * Levels run from the base level (the finest, {@link #getBaseTileLevel()}) to the top level (the
 * coarsest, {@link #getTopTileLevel()}); focal planes ({@link GridNode}s) are listed by index.
 */
public interface Metadata extends TileRange<Level>, LayerSet<GridNode> {

    MagnificationType getMagnificationType();

    ZLevelType getZLevelType();

    /**
     * @return the physical description of the slide
     */
    PhysicalImageProperties getImageProperties();

    /**
     * @return the size of the (clipped) image at full resolution, in pixels
     */
    PixelDimension getSize();

    /**
     * @return the size of the whole slide at full resolution, in pixels
     */
    PixelDimension getSlideSize();

    /**
     * @return the (clipped) image within the slide at full resolution, in pixels
     */
    PixelRectangle getBounds();

    /**
     * @return the (clipped) image within the slide, relative to the slide size
     */
    DoubleRect getNormalizedBounds();

    /**
     * @return the size of a pixel of the slide at full resolution in micrometres, 0 when not known
     */
    double getPixelSize();

    /**
     * @return the magnification of the slide at full resolution
     */
    double getMagnification();

    /**
     * @return the focal plane shown by default
     */
    GridNode getDefaultNode();

    /**
     * @return the layer showing the given level on the given focal plane
     */
    Layer createLayer(TileLevel level, GridNode node);

    /**
     * @return the layer showing the slide at the given magnification on the given focal plane
     */
    Layer createLayer(double magnification, GridNode node);
}
