package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Creates the layers of a slide that have a given size.
 */
public final class LayerFactory {

    private LayerFactory() {
    }

    /**
     * @return the layer of the slide, on its default focal plane, that fits within the size
     */
    public static Layer create(PixelDimension size, Metadata metadata) {
        return create(size, SlideUtils.RoundingMode.ROUND_NOTHING, metadata);
    }

    /**
     * Creates the layer of the slide, on its default focal plane, that fits within the size; unless
     * the rounding mode is {@link SlideUtils.RoundingMode#ROUND_NOTHING} its magnification is
     * rounded to a zoom level of the slide in that mode.
     */
    public static Layer create(PixelDimension size, SlideUtils.RoundingMode roundingMode, Metadata metadata) {
        PixelDimension slideSize = metadata.getSize();
        if (size == null || size.isDegenerate() || slideSize.isDegenerate()) {
            return metadata.getTopTileLevel().getValue();
        }
        double scale = Math.min((double) size.getWidth() / slideSize.getWidth(), (double) size.getHeight() / slideSize.getHeight());
        double magnification = scale * metadata.getMagnification();
        if (roundingMode != SlideUtils.RoundingMode.ROUND_NOTHING) {
            Level level = LevelSelector.selectNearest(magnification, roundingMode, metadata);
            if (level != null) {
                return metadata.createLayer(level, metadata.getDefaultNode());
            }
        }
        return metadata.createLayer(magnification, metadata.getDefaultNode());
    }
}
