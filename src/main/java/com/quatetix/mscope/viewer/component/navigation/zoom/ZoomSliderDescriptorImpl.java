package com.quatetix.mscope.viewer.component.navigation.zoom;

/**
 * The zoom slider's scale. With free zoom the slider moves in steps of an eighth of an octave
 * between the coarsest and the finest zoom level of the slide; otherwise each position is a zoom
 * level. The positions of the levels give their exact values.
 */
public class ZoomSliderDescriptorImpl implements ZoomSliderDescriptor {

    /** Slider steps for a doubling of the zoom, with free zoom. */
    private static final int STEPS_PER_OCTAVE = 8;

    private final boolean zoomEnabled;
    private volatile double[] levels = {1.0};

    public ZoomSliderDescriptorImpl(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public void setLevels(double[] levelValues) {
        double[] values = levelValues != null && levelValues.length > 0 ? levelValues.clone() : new double[] {1.0};
        java.util.Arrays.sort(values);
        this.levels = values;
    }

    @Override
    public Double toMagnification(int sliderValue) {
        double[] values = levels;
        if (!zoomEnabled) {
            return values[Math.max(0, Math.min(values.length - 1, sliderValue))];
        }
        for (double value : values) {
            if (position(value, values) == sliderValue) {
                return value;
            }
        }
        return values[0] * Math.pow(2.0, (double) sliderValue / STEPS_PER_OCTAVE);
    }

    @Override
    public int toSliderValue(double magnification) {
        double[] values = levels;
        if (!zoomEnabled) {
            int nearest = 0;
            for (int i = 1; i < values.length; i++) {
                if (Math.abs(Math.log(values[i] / magnification)) < Math.abs(Math.log(values[nearest] / magnification))) {
                    nearest = i;
                }
            }
            return nearest;
        }
        return position(magnification, values);
    }

    private static int position(double value, double[] values) {
        if (value <= 0 || values[0] <= 0) {
            return 0;
        }
        return (int) Math.round(STEPS_PER_OCTAVE * Math.log(value / values[0]) / Math.log(2.0));
    }
}
