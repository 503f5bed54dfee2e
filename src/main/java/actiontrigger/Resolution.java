package actiontrigger;

/**
 * The physical size of a pixel of an image.
 */
public class Resolution {

    /**
     * The pixel size is not known.
     */
    public static final Resolution UNKNOWN = new Resolution(1.0, false);

    private final double scale;
    private final boolean scaled;

    /**
     * @param scale  micrometres per pixel (when not scaled, the image's own pixels per pixel)
     * @param scaled true when the pixel size is known
     */
    public Resolution(double scale, boolean scaled) {
        this.scale = scale;
        this.scaled = scaled;
    }

    /**
     * Creates the resolution of an image whose pixels are the given size.
     *
     * @param micronsPerPixel the pixel size in micrometres, 0 or less when not known
     */
    public static Resolution of(double micronsPerPixel) {
        return micronsPerPixel > 0 ? new Resolution(micronsPerPixel, true) : UNKNOWN;
    }

    /**
     * @return micrometres per pixel, or the image's own pixels per pixel when the pixel size is not known
     */
    public double getScale() {
        return scale;
    }

    /**
     * @return true when the physical pixel size is known
     */
    public boolean isScaled() {
        return scaled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Resolution && Double.compare(((Resolution) o).scale, scale) == 0 && ((Resolution) o).scaled == scaled;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(scale);
        return (int) (bits ^ (bits >>> 32)) * 31 + (scaled ? 1 : 0);
    }

    @Override
    public String toString() {
        return scaled ? scale + " um/pixel" : "unscaled";
    }
}
