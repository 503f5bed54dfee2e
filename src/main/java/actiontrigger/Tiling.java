/*
 * Presents a plain image as a physical image with exactly one level, a SingleTilePhysicalLevel
 * built from the slide. Most answers are fixed: index 0, bright-field type, empty label, three
 * channels, pixel size 0. Magnification comes from the slide and the size from the properties.
 * destroy drops the level and switches to the EMPTY properties, which later calls then see.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RealSize;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.util.Arrays;

/**
 * The single physical image of a plain image: one level made of one tile.
 */
class Tiling implements PhysicalImage, Destroyable {

    private final TileLevel slide;
    /**
     * properties and level are not final because destroy replaces them.
     */
    private PhysicalImageProperties properties;
    private PhysicalLevel level;

    Tiling(TileLevel slide, PhysicalImageProperties properties) {
        this.slide = slide;
        this.properties = properties;
        // The level is built once with a reference back to this image, and getLevels and
        // getPhysicalLevel return it.
        this.level = new SingleTilePhysicalLevel(slide, this);
    }

    PhysicalLevel getPhysicalLevel() {
        return level;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public ImageType getImageType() {
        return ImageType.HR_BRIGHT_FIELD;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public double getMagnification() {
        return slide.getMagnification();
    }

    @Override
    public RealSize getSize() {
        // The pixel dimensions are used directly as the real size, and no pixel size is applied.
        PixelDimension dimensions = properties.getDimensions();
        return new RealSize(dimensions.getWidth(), dimensions.getHeight());
    }

    @Override
    public int getChannelCount() {
        return 3;
    }

    @Override
    public double getPixelSize() {
        return 0;
    }

    @Override
    public Iterable<PhysicalLevel> getLevels() {
        // After destroy this is a list holding one null element, not an empty list.
        return Arrays.asList(level);
    }

    @Override
    public PhysicalImageProperties getProperties() {
        return properties;
    }

    @Override
    public int compareTo(PhysicalImage other) {
        // Orders by index; this image is always 0, so it sorts before any image with a positive
        // index.
        return getIndex() - other.getIndex();
    }

    @Override
    public void destroy() {
        level = null;
        properties = PhysicalImageProperties.EMPTY;
    }
}
