package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * An image request made from a navigation state: a layer, the centre of the view relative to the
 * layer size, the rotation and the size of the view.
 */
public class ImageRequestValue extends ImageRequestImpl {

    private final RelativeLocation relativeCenter;

    public ImageRequestValue(Layer layer, RelativeLocation center, MediaExtractOptions rotation, PixelDimension viewSize) {
        super(layer, toPixels(center, layer), rotation, viewSize);
        this.relativeCenter = center != null ? center : RelativeLocation.CENTER;
    }

    private static PixelLocation toPixels(RelativeLocation center, Layer layer) {
        RelativeLocation location = center != null && center.isValid() ? center : RelativeLocation.CENTER;
        return new PixelLocation(location, layer.getSize());
    }

    /**
     * @return the centre of the view relative to the layer size
     */
    public RelativeLocation getRelativeCenter() {
        return relativeCenter;
    }
}
