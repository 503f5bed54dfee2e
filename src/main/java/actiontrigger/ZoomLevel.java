/*
 * Image properties for one digital image of a given size, laid out as a single tile of one row by
 * one column on a white background. It owns a Tiling, created in the constructor and released by
 * destroy, and exposes it as its only physical image.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;

import java.awt.Color;
import java.util.Arrays;

class ZoomLevel implements com.quatetix.mscope.common.Destroyable, com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties {

    private final TileLevel slide;

    private final com.quatetix.mscope.common.media.PixelDimension size;

    private Tiling tiling;

    ZoomLevel(TileLevel slide, com.quatetix.mscope.common.media.PixelDimension size) {
        this.slide = slide;
        this.size = size;

        // Slide and size are set before Tiling receives this, so they can be read from there;
        // getTiling returns null until this assignment completes.
        tiling = new Tiling(slide, this);
    }

    @Override
    public MagnificationType getMagnificationType() {
        return MagnificationType.DIGITAL;
    }

    @Override
    public ZLevelType getZLevelType() {
        return ZLevelType.DEFAULT;
    }

    @Override
    public double getScale() {
        return slide.getScale();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getDimensions() {
        return size;
    }

    @Override
    public Iterable<com.quatetix.mscope.imaging.slides.physical.PhysicalImage> getImages() {
        return Arrays.asList((com.quatetix.mscope.imaging.slides.physical.PhysicalImage) tiling);
    }

    @Override
    public int getImageCount() {
        return 1;
    }

    @Override
    public int getTileRowCount() {
        return 1;
    }

    @Override
    public int getTileColumnCount() {
        return 1;
    }

    @Override
    public Color getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void destroy() {
        // A second destroy throws NullPointerException, and after the first one getImages returns
        // a list holding null.
        tiling.destroy();
        tiling = null;
    }

    public Tiling getTiling() {
        return tiling;
    }

}
