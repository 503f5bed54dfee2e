/*
 * Adapts a tile level, a physical level and a layer into the TileInfo view. Image type, tile size,
 * overlap, displacement, region and overlay colour come from the physical level, magnification
 * from the tile level, and size from the layer. Origin, physical origin, scale and source id are
 * fixed values rather than read from any input.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;

class TileInfoImpl implements TileInfo {

    private final TileLevel slide;

    private final Layer layer;

    private final com.quatetix.mscope.imaging.slides.physical.PhysicalLevel level;

    /**
     * References are stored without checks, so a null argument only fails when a getter that reads
     * it is called.
     */
    public TileInfoImpl(TileLevel slide, com.quatetix.mscope.imaging.slides.physical.PhysicalLevel level, Layer layer) {
        this.slide = slide;
        this.level = level;
        this.layer = layer;
    }

    @Override
    public ImageType getImageType() {
        return level.getImage().getImageType();
    }

    @Override
    public double getMagnification() {
        return slide.getMagnification();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelLocation getOrigin() {
        return new com.quatetix.mscope.common.media.PixelLocation();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getLayerSize() {
        return layer.getSize();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getTileSize() {
        return level.getTileSize();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getOverlapSize() {
        // The fractional overlap is rounded to the nearest whole pixel and used for both axes; for
        // example, 2.5 rounds to 3, giving 3x3.
        int overlap = (int) Math.round(level.getOverlap());
        return new com.quatetix.mscope.common.media.PixelDimension(overlap, overlap);
    }

    @Override
    public com.quatetix.mscope.common.media.PixelRectangle getBounds() {
        // Spans the whole layer starting from the fixed origin returned by getOrigin.
        return new com.quatetix.mscope.common.media.PixelRectangle(getOrigin(), getLayerSize());
    }

    @Override
    public com.quatetix.mscope.common.media.PixelLocation getPhysicalOrigin() {
        return new com.quatetix.mscope.common.media.PixelLocation();
    }

    @Override
    public MaximumTileDisplacement getMaximumDisplacement() {
        return level.getMaxTileDisplacement();
    }

    @Override
    public com.quatetix.mscope.common.media.ImageSize getImageSize() {
        return level.getRegion();
    }

    @Override
    public Layer getLayer() {
        return layer;
    }

    @Override
    public com.quatetix.mscope.imaging.slides.physical.PhysicalLevel getPhysicalLevel() {
        return level;
    }

    @Override
    public TileSourceId getSourceId() {
        return TileSourceId.empty();
    }

    @Override
    public double getScale() {
        return 1.0;
    }

    @Override
    public TileImageInfo getImageInfo() {
        // Each call builds a new view whose methods read the level only when they are invoked.
        return new TileImageInfo() {
            @Override
            public com.quatetix.mscope.imaging.slides.physical.PhysicalImage getPhysicalImage() {
                return level.getImage();
            }

            @Override
            public java.awt.Color getOverlay() {
                return level.getColor();
            }
        };
    }

}
