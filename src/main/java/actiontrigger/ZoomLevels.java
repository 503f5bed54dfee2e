package actiontrigger;

import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Zooms layers by their scale: the scale of a layer relative to the full resolution of its slide.
 */
public final class ZoomLevels {

    private ZoomLevels() {
    }

    /**
     * @return the same slide and focal plane at the scale
     */
    public static Layer withZoom(double scale, Layer layer) {
        Metadata metadata = layer.getMetadata();
        return metadata.createLayer(scale * metadata.getMagnification(), layer.getNode());
    }

    /**
     * @return the zoom level of the slide nearest to the scale, or null when the rounding mode gives none
     */
    public static Level levelFor(double scale, SlideUtils.RoundingMode roundingMode, Metadata metadata) {
        return LevelSelector.selectNearest(scale * metadata.getMagnification(), roundingMode, metadata);
    }
}
