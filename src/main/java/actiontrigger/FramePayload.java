package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;

/**
 * The frame of an image that shows a rectangle of a layer, unrotated: the image (of
 * {@link #getSize()}) covers the area of the layer given, which starts at {@link #getOffset()} in
 * the layer.
 */
public class FramePayload implements Frame2 {

    private final Layer layer;
    private final PixelRectangle area;
    private final MediaExtractOptions extractOptions;
    private final PixelDimension size;
    private final boolean ready;

    /**
     * @param layer          the layer the image is drawn from
     * @param area           the rectangle of the layer the image covers, in layer pixels
     * @param extractOptions the rotation of the layer in the image
     * @param size           the size of the image
     * @param ready          true when everything the image should show has been drawn
     */
    public FramePayload(Layer layer, PixelRectangle area, MediaExtractOptions extractOptions, PixelDimension size, boolean ready) {
        this.layer = layer;
        this.area = area;
        this.extractOptions = extractOptions;
        this.size = size;
        this.ready = ready;
    }

    /**
     * @return the rectangle of the layer the image covers
     */
    public PixelRectangle getArea() {
        return area;
    }

    @Override
    public PixelDimension getSize() {
        return size;
    }

    @Override
    public PixelLocation getOffset() {
        return area.getMinLocation();
    }

    @Override
    public PixelDimension getBoundingSize() {
        return layer.getSize();
    }

    @Override
    public DoubleRect getBounds() {
        return layer.getSize().isDegenerate() ? DoubleRect.EMPTY : new DoubleRect(area, layer.getSize());
    }

    @Override
    public Layer getLayer() {
        return layer;
    }

    @Override
    public MediaExtractOptions getExtractOptions() {
        return extractOptions;
    }

    @Override
    public PointFactory getPointFactory() {
        return TransformedPointFactory.create(-area.getMinX(), -area.getMinY(), MediaExtractOptions.NO_ROTATION, area.getWidth(), area.getHeight());
    }

    @Override
    public FrameMetrics getMetrics() {
        return FrameMetrics.of(layer);
    }

    @Override
    public boolean isValid() {
        return !layer.isEmpty() && !area.isEmpty();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String toString() {
        return "FramePayload {area: " + area + ", size: " + size + ", ready: " + ready + '}';
    }
}
