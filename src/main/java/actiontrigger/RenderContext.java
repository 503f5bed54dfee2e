/*
 * Bundle of values handed to Renderer.render: a Layer, layout options, two dimension/rectangle
 * pairs and a PointFactory.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;

public interface RenderContext {
    Layer getSurface();

    MediaExtractOptions getLayout();

    PixelDimension getEncoder();

    PixelRectangle getDecoder();

    PixelDimension getAltEncoder();

    PixelRectangle getAltDecoder();

    PointFactory getColorModel();
}
