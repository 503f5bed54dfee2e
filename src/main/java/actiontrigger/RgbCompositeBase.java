/*
 * Base for the RGB composites: createContext rejects colour model pairs that differ in colour
 * component count or are not both RGB, then leaves the pixel work to the subclass's
 * createCompositeContext.
 */
package actiontrigger;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;

abstract class RgbCompositeBase implements Composite {

    protected abstract CompositeContext createCompositeContext();

    /**
     * {@inheritDoc}
     */
    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        // getNumColorComponents leaves out alpha, so an RGB model and an ARGB model pass this
        // check, and the contexts deal with differing band counts themselves.
        if (srcColorModel.getNumColorComponents() != dstColorModel.getNumColorComponents()) {
            throw new IllegalArgumentException(
                    "Source and destination colour models must have the same number of components");
        }
        if (srcColorModel.getColorSpace().getType() != ColorSpace.TYPE_RGB
                || dstColorModel.getColorSpace().getType() != ColorSpace.TYPE_RGB) {
            throw new IllegalArgumentException("Source and destination must have RGB colour space");
        }

        return createCompositeContext();
    }

}
