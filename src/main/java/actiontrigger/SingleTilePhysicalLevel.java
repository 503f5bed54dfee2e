/*
 * Physical level for an image shown as one tile. Scale and magnification come from the given
 * TileLevel, while tile size, offset and image come from the wrapped PhysicalImage. The other
 * answers are fixed: zero overlap, a 1x1 region, no displacement, no color and a single tile id of
 * 0. Ordering runs from compareTo through compareLevel to PhysicalImageUtils.compareLevels.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;

import java.awt.Color;
import java.util.Arrays;

class SingleTilePhysicalLevel implements com.quatetix.mscope.imaging.slides.physical.PhysicalLevel {

    /**
     * The wrapped PhysicalImage; getImage returns it, and its property dimensions serve as both
     * tile size and offset.
     */
    private final com.quatetix.mscope.imaging.slides.physical.PhysicalImage magnification;

    private final TileLevel slide;

    public SingleTilePhysicalLevel(TileLevel slide, com.quatetix.mscope.imaging.slides.physical.PhysicalImage magnification) {
        this.magnification = magnification;
        this.slide = slide;
    }

    public int compareLevel(com.quatetix.mscope.imaging.slides.physical.PhysicalLevel level) {
        return com.quatetix.mscope.imaging.slides.physical.PhysicalImageUtils.compareLevels(this, level);
    }

    @Override
    public int getTileCount() {
        // Reported as 0, and getScanInfo builds its ScanInfo from this value, so that also
        // receives 0.
        return 0;
    }

    @Override
    public double getScale() {
        return slide.getScale();
    }

    @Override
    public double getMagnification() {
        return slide.getMagnification();
    }

    @Override
    public double getOverlap() {
        return 0;
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getTileSize() {
        return magnification.getProperties().getDimensions();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getImageSize() {
        // A new default-constructed PixelDimension is returned on each call.
        return new com.quatetix.mscope.common.media.PixelDimension();
    }

    @Override
    public com.quatetix.mscope.common.media.ImageSize getRegion() {
        return new com.quatetix.mscope.common.media.ImageSize(1, 1);
    }

    @Override
    public MaximumTileDisplacement getMaxTileDisplacement() {
        return new com.quatetix.mscope.imaging.slides.physical.NoTileDisplacement();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getOffset() {
        return magnification.getProperties().getDimensions();
    }

    @Override
    public com.quatetix.mscope.imaging.slides.physical.PhysicalImage getImage() {
        return magnification;
    }

    @Override
    public com.quatetix.mscope.imaging.slides.physical.ScanInfo getScanInfo() {
        return new com.quatetix.mscope.imaging.slides.physical.ScanInfo(getTileCount());
    }

    @Override
    public Color getColor() {
        // No overlay color is given; callers receive null.
        return null;
    }

    @Override
    public Iterable<Integer> getTileIds() {
        // The one tile id is 0, held in a fixed-size list from Arrays.asList.
        return Arrays.asList(0);
    }

    @Override
    public boolean isInFocus() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int compareTo(com.quatetix.mscope.imaging.slides.physical.PhysicalLevel o) {
        return this.compareLevel(o);
    }

}
