package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

/**
 * Creates the metadata of slides.
 */
public final class MetadataFactory {

    /**
     * The metadata of no slide: no image, one level.
     */
    public static final Metadata EMPTY = new PyramidMetadata(PhysicalImageProperties.EMPTY, DoubleRect.EMPTY, 0L, 0.0);

    /**
     * The layer of no slide.
     */
    public static final Layer NO_LAYER = EMPTY.getBaseTileLevel().getValue();

    private MetadataFactory() {
    }

    /**
     * Creates the metadata of a slide from its physical description.
     *
     * @param physical  the physical description of the slide
     * @param clipping  the part of the slide to show, relative to the slide size; empty for all of it
     * @param byteLimit coarser zoom levels are derived from the coarsest physical level while a level
     *                  takes more than this number of bytes decoded; 0 for no derived levels
     * @param scale     the scale factor between derived levels (between 0 and 1)
     * @return the metadata
     */
    public static MediaMetadata create(PhysicalImageProperties physical, DoubleRect clipping, long byteLimit, double scale) {
        return new PyramidMetadata(physical != null ? physical : PhysicalImageProperties.EMPTY, clipping, byteLimit, scale);
    }

    /**
     * @return the metadata of no slide
     */
    public static Metadata create() {
        return EMPTY;
    }
}
