package com.quatetix.mscope.imaging.slides;

import actiontrigger.Layer;

/**
 * Some helpful utility methods for slides
 */
public class SlideUtils {
    /** The rounding modes. */
    public enum RoundingMode {
        /**
         * no rounding
         */
        ROUND_NOTHING, // do not round the value
        /**
         * round towards the closest
         */
        ROUND_TOWARDS_CLOSEST, // round towards the value which is closest
        /**
         * round towards bottom
         */
        ROUND_TOWARDS_BOTTOM, // round towards the bottom
        /**
         * round downwards towards the bottom
         */
        ROUND_DOWNWARDS_TOWARDS_BOTTOM, // round downwards towards the bottom
        /**
         * round towards a top
         */
        ROUND_TOWARDS_TOP, // round towards the top
        /**
         * round upwards towards the top
         */
        ROUND_UPWARDS_TOWARDS_TOP // round upwards towards the top

    }

    /**
     * Compare slides using the magnification factor.
     *
     * @param elem1 first slice
     * @param elem2 second slice
     * @return the result of comparing the two magnification values
     * @see #compareDescending(double, double)
     * @see Double#compare(double, double)
     * @see Comparable#compareTo(Object)
     */
    public static int compareByMagnification(Magnified elem1, Magnified elem2) {
        return compareDescending(elem1.getMagnification(), elem2.getMagnification());
    }

    /**
     * Compare magnification values.
     * <p>
     * Returns:
     * <ul>
     * <li>0 if the two values represent the same magnification.</li>
     * <li>-1 if {@code first} has greater magnification than {@code second}.</li>
     * <li>1 if {@code second} has greater magnification than {@code first}.</li>
     * </ul>
     *
     * @param first  first magnification
     * @param second second magnification
     * @return the result of comparing the two magnification values
     * @see #compareByMagnification(Magnified, Magnified)
     * @see Double#compare(double, double)
     * @see Comparable#compareTo(Object)
     */
    public static int compareDescending(double first, double second) {
        // The arguments are swapped so that higher magnification sorts first. For example, (40,
        // 10) gives a negative result. Double.compare treats NaN as greater than any value, so NaN
        // sorts first here.
        return Double.compare(second, first);
    }

    /**
     * Compare slides by scale and if tied then by number of images.
     *
     * @param slide1 The first slide.
     * @param slide2 The second slide.
     * @return An integer: smaller for first slide, bigger for second slide.
     */
    public static int compareSlides(Layer slide1, Layer slide2) {
        // This is exact != on doubles, so values that differ only by rounding are not tied. Ties
        // are ordered by ascending image count, and the subtraction cannot overflow for
        // non-negative counts.
        if (slide1.getMagnification() != slide2.getMagnification()) {
            return compareDescending(slide1.getMagnification(), slide2.getMagnification());
        } else {
            return slide1.getProperties().getImageCount() - slide2.getProperties().getImageCount();
        }
    }

    /**
     * Given a collection of Magnified objects, select the Magnified object closest to the specified <i>magnification</i>
     * value.
     *
     * @param magnification The approximate magnification value you desire to select.
     * @param roundingMode  If no scan level is found which is close enough, then how to return a result.
     * @param candidates    A collection of Magnified objects from which to select one.
     * @param <T>           The type of Magnified objects supplied in {@code candidates}
     * @return One of the input Magnified objects, which is closest with respect to magnification and
     * {@code roundingMode}, or null if {@code roundingMode} gives no result, or no suitable Magnified object was
     * found for some other reason.
     */
    public static <T extends Magnified> T selectNearest(double magnification,
                                                                   RoundingMode roundingMode,
                                                                   Iterable<T> candidates) {
        // examine each candidate to find the one which is closest to our desired magnification
        T lowRes = null;
        // The loop relies on candidates being ordered by descending magnification. lowRes holds
        // the previous candidate, which has the higher magnification. The first candidate below
        // the target ends the search.
        for (T candidate : candidates) {

            double scanLevelMagnification = candidate.getMagnification();
            double levelDifference = magnification - scanLevelMagnification;

            // A candidate within 1% of the target wins whatever the rounding mode.
            if (isNear(scanLevelMagnification, magnification)) {
                return candidate;

            } else if (magnification > scanLevelMagnification) {
                // none of the magnifications are near
                // we are already at lower than the scan level magnification in the iteration
                // when this occurs, we will do one of the following:
                switch (roundingMode) {
                    case ROUND_NOTHING:
                        return null;
                    case ROUND_TOWARDS_CLOSEST:
                        // This picks the nearer neighbour, and an exact tie goes to lowRes. For
                        // example, target 15 between 20 and 10 differs by 5 from each, so 20 is
                        // returned.
                        if (lowRes != null) {
                            // compare the difference to low and high neighbors, and return the one that is closest
                            return Math.abs(magnification - lowRes.getMagnification()) > Math.abs(levelDifference) ?
                                    candidate :
                                    lowRes;
                        }
                        // There is no neighbour above the target, so the first candidate, already
                        // below it, is returned.
                        return candidate;
                    // Both TOP modes return the first candidate below the target.
                    case ROUND_TOWARDS_TOP:
                    case ROUND_UPWARDS_TOWARDS_TOP:
                        return candidate;
                    case ROUND_TOWARDS_BOTTOM:
                        // This returns the neighbour above the target, or the one below if the
                        // first candidate was already lower.
                        return lowRes != null ? lowRes : candidate;
                    case ROUND_DOWNWARDS_TOWARDS_BOTTOM:
                        // Unlike ROUND_TOWARDS_BOTTOM, this returns null when the very first
                        // candidate is below the target.
                        return lowRes;
                    // Any mode without a case keeps scanning and reaches the switch after the
                    // loop.
                    default:
                        // do nothing, and go to next candidate
                }
            }
            lowRes = candidate;
        }

        // no candidate below the requested magnification
        switch (roundingMode) {
            // This is reached when every candidate is above the target or the iterable is empty.
            // lowRes is then the last, lowest candidate, or null if there were none.
            case ROUND_DOWNWARDS_TOWARDS_BOTTOM:
            case ROUND_TOWARDS_CLOSEST:
            case ROUND_TOWARDS_TOP:
            case ROUND_TOWARDS_BOTTOM:
                return lowRes;
            // These modes give null when no candidate lies below the target.
            case ROUND_NOTHING:
            case ROUND_UPWARDS_TOWARDS_TOP:
                return null;
            default:
                // This is reached only by a RoundingMode constant that has no case in this switch.
                throw new IllegalStateException("missing handler for rounding mode: " + roundingMode.name());
        }
    }

    /**
     * The tolerance within which two magnifications are considered to be approximately the same.
     */
    private static final double MAGNIFICATION_TOLERANCE = 0.01;

    /**
     * Check if 2 doubles are near enough.
     *
     * @param first  The first number.
     * @param second The second number.
     * @return true if they are equal or within a 1% tolerance, false otherwise.
     */
    public static boolean isNear(double first, double second) {
        return isWithinTolerance(first, second, MAGNIFICATION_TOLERANCE);
    }

    /**
     * Check if 2 doubles are close.
     *
     * @param first    The first number.
     * @param second   The second number.
     * @param fraction The fraction of values difference which is considered to be "close".
     * @return true if they are equal or within the given tolerance, false otherwise.
     */
    public static boolean isClose(double first, double second, double fraction) {
        return isWithinTolerance(first, second, fraction);
    }

    /**
     * Check if 2 doubles are within a tolerance of one another.
     *
     * @param first    The first number.
     * @param second   The second number.
     * @param fraction The fraction of values difference which is considered to be "close".
     * @return true if they are equal or within a tolerance, false otherwise.
     */
    public static boolean isWithinTolerance(double first, double second, double fraction) {
        // The difference is relative to second. isNear(100, 101) gives |1 - 100/101| ≈ 0.0099 <
        // 0.01, so it is true. The test is not symmetric: isNear(101, 100) gives |1 - 1.01| ≥
        // 0.01, so it is false. Zero matches only zero, and NaN matches nothing.
        return first == second || (first != 0 && second != 0 && Math.abs(1 - first / second) < fraction);
    }
}
