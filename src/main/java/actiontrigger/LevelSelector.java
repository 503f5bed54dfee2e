package actiontrigger;

import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * Selects the zoom level of a slide nearest to a magnification.
 */
public final class LevelSelector {

    private LevelSelector() {
    }

    /**
     * @return the level, or null when the rounding mode gives none
     * @see SlideUtils#selectNearest(double, SlideUtils.RoundingMode, Iterable)
     */
    public static Level selectNearest(double magnification, SlideUtils.RoundingMode roundingMode, Metadata metadata) {
        // the levels of a slide are listed from the largest magnification down, as selectNearest expects
        return SlideUtils.selectNearest(magnification, roundingMode, metadata.getLevels());
    }
}
