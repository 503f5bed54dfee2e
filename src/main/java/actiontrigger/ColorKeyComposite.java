package actiontrigger;

import java.awt.Color;
import java.awt.CompositeContext;

/**
 * Makes the selected color 'transparent': pixels whose source rgb value matches the key
 * get a zero alpha, all other pixels take the source rgb value at 100% alpha
 *
 */
public class ColorKeyComposite extends RgbCompositeBase {
    /**
     * getRGB includes alpha in the top byte. The comparison masks it off, so the key's alpha never
     * matters.
     */
    private final int keyRgb;
    
    public ColorKeyComposite(Color key) {
        keyRgb = key.getRGB();
    }
    
    protected RgbCompositeContext createKeyedContext() {
        return new RgbCompositeContext() {

            @Override
            protected void composeBands(int[] src, int numSrcBands, int[] dst, int numDstBands) {
                // Assumes at least 3 source bands (R, G, B) and at least 4 destination bands, with
                // alpha at index 3.
                for (int i = 0; i < src.length / numSrcBands; i++) {
                    // Packs the source bands into 0xRRGGBB. Source alpha is ignored.
                    int rgb = src[i * numSrcBands] << 16 | src[i * numSrcBands + 1] << 8 | src[i * numSrcBands + 2];
                    // Example: a key of Color(255, 0, 255) gives getRGB 0xFFFF00FF. Masked, that
                    // is 0x00FF00FF, which matches source pixels (255, 0, 255).
                    if (rgb != (keyRgb & 0x00FFFFFF)) {
                        dst[i * numDstBands] = src[i * numSrcBands];
                        dst[i * numDstBands + 1] = src[i * numSrcBands + 1];
                        dst[i * numDstBands + 2] = src[i * numSrcBands + 2];
                        dst[i * numDstBands + 3] = 255;
                    } else {
                        // Only alpha is cleared here. The destination RGB values are left as they
                        // were.
                        dst[i * numDstBands + 3] = 0;
                    }
                }
            }
        };
    }

    @Override
    protected CompositeContext createCompositeContext() {
        return createKeyedContext();
    }
}
