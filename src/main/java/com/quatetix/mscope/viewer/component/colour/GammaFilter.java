/*
 * Applies gamma correction to displayed images through a 256-entry lookup table. It is active only
 * while the gamma parameter is not exactly 1.0, and applyFilter then rewrites the image in place.
 * It observes the container and calls register whenever a change touches gamma. The table is
 * cached and rebuilt only when gamma differs from the last value used.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.FilterBase;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.LookupOp;
import java.awt.image.ShortLookupTable;

class GammaFilter extends FilterBase implements PropertyHolder<ColourParameter> {
    private final PropertyContainer<ColourParameter> parameters;
    /**
     * lookupOp starts null and lastGamma starts at 1.0. lookupFor is reached only when gamma is
     * not 1.0, so the first call always builds a table.
     */
    private float lastGamma = 1.0f;
    private BufferedImageOp lookupOp;

    public GammaFilter(PropertyContainer<ColourParameter> parameters) {
        this.parameters = parameters;
        parameters.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            // The finally block lets super.destroy run even if removing the observer throws.
            parameters.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public boolean isActive() {
        // Compares the float exactly, so 1.0001f counts as active.
        return parameters.getValue(ColourParameter.GAMMA_PARAM) != 1.0f;
    }

    @Override
    public String getName() {
        return "gammaFilter";
    }

    @Override
    public BufferedImage applyFilter(BufferedImage bufferedImage) {
        if (isActive()) {
            BufferedImageOp op = lookupFor(parameters.getValue(ColourParameter.GAMMA_PARAM));
            // Uses the same image as source and destination, so the returned instance is the one
            // passed in.
            op.filter(bufferedImage, bufferedImage);
        }
        return bufferedImage;
    }

    // The lookup table is rebuilt only when the gamma value changes.
    private BufferedImageOp lookupFor(float gamma) {
        if (gamma != lastGamma) {
            short[] data = new short[256];
            for (int i = 0; i < data.length; i++) {
                // Adding 0.5 before the int cast rounds to the nearest value. With gamma 2.0 and i
                // = 64: 255 × √(64/255) ≈ 127.75, plus 0.5 gives 128.25, stored as 128.
                double result = 0xFF * Math.pow((double)i/0xFF, 1.0f/gamma) + 0.5;
                // This clamp always fires at i = 255, where 255 × 1 + 0.5 = 255.5.
                if (result > 0xFF) {
                    result = 0xFF;
                }
                data[i] = (short) (int) result;
            }

            // Offset 0 with a single array, so the same mapping serves each colour band.
            ShortLookupTable table = new ShortLookupTable(0, data);
            lastGamma = gamma;
            lookupOp = new LookupOp(table, null);
        }

        return lookupOp;
    }

    @Override
    public void onChanged(PropertyContainer<ColourParameter> source, PropertyConditions<ColourParameter> condition) {
        // Changes to other parameters are ignored here.
        if (condition.matches(ColourParameter.GAMMA_PARAM)) {
            register();
        }
    }
}
