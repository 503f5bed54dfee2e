package com.quatetix.mscope.viewer.component.navigation.zoom;

/**
 * Maps the positions of the zoom slider to the zoom values sent to the navigation, and back. The
 * zoom levels of the slide shown are set with {@link #setLevels(double[])}.
 */
public interface ZoomSliderDescriptor {

    /**
     * @return the zoom value of the slider position
     */
    Double toMagnification(int sliderValue);

    /**
     * @return the slider position nearest to the zoom value
     */
    int toSliderValue(double magnification);

    /**
     * Sets the zoom values of the zoom levels of the slide, the coarsest first.
     */
    void setLevels(double[] levelValues);
}
