package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;

/**
 * A request for the image shown in a view: a layer of a slide, the point of the layer at the
 * centre of the view, the size of the view and the rotation of the layer in the view.
 */
public interface ImageRequest {

    /**
     * No image.
     */
    ImageRequest NONE = new ImageRequestImpl(MetadataFactory.NO_LAYER, new PixelLocation(0, 0),
            MediaExtractOptions.NO_ROTATION, PixelDimension.NO_PIXEL_DIMENSION);

    /**
     * @return the layer to show
     */
    Layer getImage();

    /**
     * @return the point of the layer at the centre of the view, in layer pixels
     */
    PixelLocation getCenter();

    /**
     * @return the size of the view in pixels
     */
    PixelDimension getViewSize();

    /**
     * @return the rotation of the layer in the view
     */
    MediaExtractOptions getRotation();

    /**
     * @return the area of the layer that the (rotated) view covers, within the layer
     */
    PixelRectangle getRegion();
}
