package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;

/**
 * What a component sees of one viewport.
 */
public interface ComponentHost {

    ComponentContext getContext();

    MediaSlot getViewport();

    /**
     * @return the size of the viewport's image area
     */
    ValueSource2<PixelDimension> getViewportSize();

    /**
     * @return the most pixels the viewport's image may have
     */
    ValueSource2<Long> getMaxPixelCount();
}
