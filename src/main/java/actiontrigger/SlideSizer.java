package actiontrigger;

import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Sizes layers of a slide by magnification.
 */
public final class SlideSizer {

    private SlideSizer() {
    }

    /**
     * Gives the magnification of an absolute zoom: for a slide of optical magnification the zoom is
     * the magnification itself (e.g. 10 for a 10x objective); for a digital slide it is the scale
     * relative to the full resolution.
     *
     * @param zoom  the absolute zoom
     * @param level a level of the slide
     * @return the magnification
     */
    public static double resolveScale(double zoom, Level level) {
        if (level.getMagnificationType() == MagnificationType.OPTICAL || level.getScale() <= 0) {
            return zoom;
        }
        return zoom * level.getMagnification() / level.getScale();
    }

    /**
     * @return the zoom level of the slide of the given level that is nearest to the magnification in
     *         the rounding mode, or the given level when there is none
     */
    public static Level levelFor(double magnification, SlideUtils.RoundingMode roundingMode, Level level) {
        Level result = LevelSelector.selectNearest(magnification, roundingMode, level.getValue().getMetadata());
        return result != null ? result : level;
    }

    /**
     * @return the same slide and focal plane at the magnification
     */
    public static Layer scaleLayer(double magnification, Layer layer) {
        return layer.getMetadata().createLayer(magnification, layer.getNode());
    }

    /**
     * Scales a layer, snapping to a zoom level of the slide when the magnification is that of the
     * level within the tolerance.
     *
     * @param tolerance the relative difference of magnification within which a level is taken
     */
    public static Layer scaleLayer(double magnification, Layer layer, double tolerance) {
        for (Level level : layer.getMetadata().getLevels()) {
            if (SlideUtils.isClose(level.getMagnification(), magnification, tolerance)) {
                return layer.withLevel(level);
            }
        }
        return scaleLayer(magnification, layer);
    }
}
