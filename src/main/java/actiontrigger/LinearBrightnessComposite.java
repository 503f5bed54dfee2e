/*
 * Maps each source band value linearly to value times 2^exponent plus offset, rounded and clamped
 * to 0-255, and writes the result over the destination band without looking at the destination's
 * own value.
 */
package actiontrigger;

import com.quatetix.mscope.common.MathUtils;

import java.awt.CompositeContext;

public class LinearBrightnessComposite extends RgbCompositeBase {
    private final double offset;
    private final double scale;

    public LinearBrightnessComposite(int offset, double exponent) {
        this.offset = offset;
        this.scale = Math.pow(2.0, exponent);
    }

    protected RgbCompositeContext createScaler() {
        return new RgbCompositeContext() {
            protected void composeBands(int[] srcValues, int srcBands, int[] dstValues, int dstBands) {
                // Only bands present in both rasters are changed. Example: exponent 1 and offset
                // -10 map 100 to 190, and 200 to 390, which is clamped to 255.
                for (int i = 0; i < srcValues.length / srcBands; i++) {
                    for (int j = 0; j < Math.min(srcBands, dstBands); j++) {
                        int srcValue = srcValues[i * srcBands + j];
                        int dstValue = (int) Math.round(srcValue * scale + offset);
                        dstValues[i * dstBands + j] = MathUtils.clamp(dstValue, 0, 255);
                    }
                }
            }
        };
    }


    @Override
    protected CompositeContext createCompositeContext() {
        return createScaler();
    }
}
