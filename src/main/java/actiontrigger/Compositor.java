/*
 * Declares one hook that composites an image onto a render frame using a request, a graphics
 * context and an overlay size.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public interface Compositor {
    /**
     * Fallback whose composite ignores all its arguments and returns Frame2.EMPTY.
     */
    static Compositor DEFAULT = new Compositor() {
        @Override
        public Frame2 composite(BufferedImage image, Frame2 renderFrame,
                ImageRequest converter, Graphics2D g, PixelDimension overlaySize) {
            return Frame2.EMPTY;
        }
    };

    Frame2 composite(BufferedImage image, Frame2 renderFrame, ImageRequest converter, Graphics2D g,
            PixelDimension overlaySize);

}
