package com.quatetix.mscope.imaging.slides;

/**
 * Something shown at a magnification (a level, an image, a layer).
 */
public interface Magnified {

    /**
     * @return the magnification
     */
    double getMagnification();
}
