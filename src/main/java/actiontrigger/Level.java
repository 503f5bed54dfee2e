package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.MagnificationType;

/**
 * A zoom level of a slide: a {@link TileLevel} of the slide's pyramid together with the slide it
 * belongs to. Levels are ordered from the finest (largest magnification) to the coarsest.
 */
public interface Level extends TileLevel {

    /**
     * @return how the magnification of the slide is to be read
     */
    MagnificationType getMagnificationType();

    /**
     * @return the pixel size of the (clipped) slide image at this level
     */
    PixelDimension getSize();

    /**
     * @return the layer showing the slide at exactly this level, on the slide's default focal plane
     */
    Layer getValue();

    /**
     * Creates a layer of the slide at any magnification.
     *
     * @param magnification the magnification of the layer
     * @param node          the focal plane to show
     * @return the layer
     */
    Layer createLayer(double magnification, GridNode node);
}
