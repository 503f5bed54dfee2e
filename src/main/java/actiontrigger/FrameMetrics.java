package actiontrigger;

/**
 * Measures of a frame: the physical size of its pixels.
 */
public class FrameMetrics {

    public static final FrameMetrics UNKNOWN = new FrameMetrics(Resolution.UNKNOWN);

    private final Resolution resolution;

    public FrameMetrics(Resolution resolution) {
        this.resolution = resolution;
    }

    /**
     * Creates the metrics of a frame showing a layer: the pixel size of the slide at full
     * resolution divided by the scale of the layer; where it is not known, the slide's pixels to a pixel
     * of the layer.
     */
    public static FrameMetrics of(Layer layer) {
        if (layer == null || layer.isEmpty() || layer.getScale() <= 0) {
            return UNKNOWN;
        }
        double pixelSize = layer.getMetadata().getPixelSize();
        return new FrameMetrics(pixelSize > 0 ? Resolution.of(pixelSize / layer.getScale())
                : new Resolution(1 / layer.getScale(), false));
    }

    public Resolution getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "FrameMetrics {" + resolution + '}';
    }
}
