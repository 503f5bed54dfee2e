/*
 * Keeps, for each band, the larger of the source value and the current destination value,
 * optionally after a linear adjustment of the source. The constructor decides once which of two
 * contexts createCompositeContext returns; both write into the destination array, which
 * RgbCompositeContext then copies to the output raster.
 */
package actiontrigger;

import java.awt.CompositeContext;

public class MaxComposite extends RgbCompositeBase {

    private final double offset;
    private final double scale;
    private final boolean needsScaling;

    /**
     * <p>
     * Constructs a composite which keeps, per band, the larger of source and destination.
     * Source values are first scaled by <code>2^exponent</code>, then offset, then clamped to 0-255.
     * </p>
     *
     * @param offset value added to the scaled source value
     * @param exponent power of two used as the scale factor
     */
    public MaxComposite(int offset, double exponent) {
        this.offset = offset;
        this.scale = Math.pow(2.0, exponent);
        // With offset 0 and exponent 0 the scale is exactly 1.0, so the cheaper unscaled context
        // is chosen.
        this.needsScaling = this.offset != 0.0 || this.scale != 1.0;
    }

    protected CompositeContext createCompositeContext() {
        return needsScaling ? new ScaledMaxContext() : new PlainMaxContext();
    }

    private class PlainMaxContext extends RgbCompositeContext {

        protected void composeBands(int[] baseBands, int baseNumBands, int[] addBands,
                                    int addNumBands) {
            final int length = baseBands.length / baseNumBands;
            final int numBands = Math.min(baseNumBands, addNumBands);
            // Here base holds source bands and add holds destination bands; the destination value
            // is replaced only when the source value is larger.
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < numBands; j++) {
                    int base = baseBands[i * baseNumBands + j];
                    int add = addBands[i * addNumBands + j];
                    if (base > add) {
                        addBands[i * addNumBands + j] = base;
                    }
                }
            }
        }
    }

    private class ScaledMaxContext extends RgbCompositeContext {
        protected void composeBands(int[] baseBands, int baseNumBands, int[] addBands,
                                    int addNumBands) {
            final int length = baseBands.length / baseNumBands;
            final int numBands = Math.min(baseNumBands, addNumBands);
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < numBands; j++) {
                    int base = baseBands[i * baseNumBands + j];
                    int add = addBands[i * addNumBands + j];

                    // Adding 0.5 before the int cast rounds non-negative values half up. Example:
                    // scale 0.5, offset 10 and source 101 give 50.5 + 10 + 0.5 = 61, which
                    // replaces a destination of 40 but not one of 70.
                    int squeezed = (int) (base * scale + offset + 0.5);
                    if (squeezed < 0) squeezed = 0;
                    else if (squeezed >= 255) squeezed = 255;

                    if (squeezed > add) {
                        addBands[i * addNumBands + j] = squeezed;
                    }
                }
            }
        }
    }

}
