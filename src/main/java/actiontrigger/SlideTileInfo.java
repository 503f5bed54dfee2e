/*
 * Places one physical level's tile grid in a layer's pixel space. The constructor fixes the
 * level-to-layer factor, which is the layer scale divided by the level scale. It also fixes the
 * grid origin: the level offset times the factor, minus the clip origin times the layer scale.
 * Tile size, overlap, bounds and maximum displacement are all scaled by that factor. The grid's
 * column and row counts come from the level's region, or else are derived from the tile size and
 * overlap. The object serves as its own image info, and equality depends only on the source id and
 * the layer.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.slides.physical.FixedTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.NoTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.awt.Color;

/**
 * The tile grid of a physical level drawn into a {@link SlideLayer}.
 * A level pixel {@code p} lies at layer pixel {@code p * f - clip * s}, where {@code s} is the layer
 * scale, {@code f = s / levelScale} and {@code clip} the clipping origin in slide pixels.
 */
class SlideTileInfo implements TileInfo, TileImageInfo {

    private final Layer layer;
    private final PhysicalLevel level;
    private final TileSourceId sourceId;
    private final double factor;
    private final double originX;
    private final double originY;

    SlideTileInfo(Layer layer, PhysicalLevel level, int levelIndex, int plane, PixelLocation clipOrigin) {
        this.layer = layer;
        this.level = level;
        // Combines the image index, level index and plane; equals and hashCode rely on it.
        this.sourceId = TileSourceId.of(level.getImage().getIndex(), levelIndex, plane);
        // For example, a layer scale of 0.25 over a level scale of 0.5 gives 0.5, so each level
        // pixel spans half a layer pixel.
        this.factor = layer.getScale() / level.getScale();
        // A level without an offset falls back to NO_PIXEL_DIMENSION.
        PixelDimension offset = level.getOffset() != null ? level.getOffset() : PixelDimension.NO_PIXEL_DIMENSION;
        // Example: offset width 1000 with factor 0.5 gives 500; clip x 200 at layer scale 0.25
        // gives 50, so originX is 450.
        this.originX = offset.getWidth() * factor - clipOrigin.getX() * layer.getScale();
        this.originY = offset.getHeight() * factor - clipOrigin.getY() * layer.getScale();
    }

    @Override
    public TileSourceId getSourceId() {
        return sourceId;
    }

    @Override
    public TileImageInfo getImageInfo() {
        return this;
    }

    @Override
    public PhysicalImage getPhysicalImage() {
        return level.getImage();
    }

    @Override
    public Color getOverlay() {
        return level.getColor();
    }

    @Override
    public ImageType getImageType() {
        return level.getImage().getImageType();
    }

    @Override
    public double getMagnification() {
        return layer.getMagnification();
    }

    @Override
    public PhysicalLevel getPhysicalLevel() {
        return level;
    }

    @Override
    public Layer getLayer() {
        return layer;
    }

    @Override
    public PixelDimension getLayerSize() {
        return layer.getSize();
    }

    @Override
    public double getScale() {
        // Returns the level-to-layer factor, not the layer's own scale.
        return factor;
    }

    /**
     * @return the exact horizontal position of the tile grid in the layer
     */
    double getOriginX() {
        return originX;
    }

    /**
     * @return the exact vertical position of the tile grid in the layer
     */
    double getOriginY() {
        return originY;
    }

    @Override
    public PixelLocation getOrigin() {
        // Math.floor rounds negative origins down, so -0.5 becomes -1 where a plain cast would
        // give 0.
        return new PixelLocation((int) Math.floor(originX), (int) Math.floor(originY));
    }

    @Override
    public PixelLocation getPhysicalOrigin() {
        PixelDimension offset = level.getOffset() != null ? level.getOffset() : PixelDimension.NO_PIXEL_DIMENSION;
        return new PixelLocation(offset.getWidth(), offset.getHeight());
    }

    @Override
    public PixelDimension getTileSize() {
        return level.getTileSize().scale(factor);
    }

    @Override
    public PixelDimension getOverlapSize() {
        // Rounded to the nearest pixel; an overlap of 1 at factor 0.5 rounds to 1.
        int overlap = (int) Math.round(level.getOverlap() * factor);
        return new PixelDimension(overlap, overlap);
    }

    @Override
    public PixelRectangle getBounds() {
        PixelDimension levelSize = level.getImageSize();
        int x = (int) Math.floor(originX);
        int y = (int) Math.floor(originY);
        // Flooring the start and ceiling the end covers every partly touched pixel. Example:
        // origin 450.0, level width 3001 and factor 0.5 give an end of 1950.5, which ceils to
        // 1951, so the width is 1501.
        int width = (int) Math.ceil(originX + levelSize.getWidth() * factor) - x;
        int height = (int) Math.ceil(originY + levelSize.getHeight() * factor) - y;
        return PixelRectangle.ofTopLeftSize(x, y, width, height);
    }

    @Override
    public ImageSize getImageSize() {
        ImageSize grid = level.getRegion();
        // The level's region is used only when it has at least one column and one row.
        if (grid != null && grid.getColumns() > 0 && grid.getRows() > 0) {
            return grid;
        }
        PixelDimension tile = level.getTileSize();
        int step = (int) Math.round(level.getOverlap());
        PixelDimension levelSize = level.getImageSize();
        // Each tile advances by its size minus the overlap. Width 1000, tile 256 and overlap 1
        // give ceil(999 / 255) = 4 columns. The max guards keep the divisor at 1 or more when the
        // overlap reaches the tile size.
        int columns = (int) Math.ceil((double) Math.max(levelSize.getWidth() - step, 1) / Math.max(tile.getWidth() - step, 1));
        int rows = (int) Math.ceil((double) Math.max(levelSize.getHeight() - step, 1) / Math.max(tile.getHeight() - step, 1));
        return new ImageSize(columns, rows);
    }

    @Override
    public MaximumTileDisplacement getMaximumDisplacement() {
        MaximumTileDisplacement displacement = level.getMaxTileDisplacement();
        if (displacement == null) {
            return new NoTileDisplacement();
        }
        // An exact factor of 1 returns the level's own displacement unscaled.
        if (factor == 1.0) {
            return displacement;
        }
        return new FixedTileDisplacement(
                scaleUp(displacement.getDisplacement(MaximumTileDisplacement.Direction.NORTH)),
                scaleUp(displacement.getDisplacement(MaximumTileDisplacement.Direction.SOUTH)),
                scaleUp(displacement.getDisplacement(MaximumTileDisplacement.Direction.EAST)),
                scaleUp(displacement.getDisplacement(MaximumTileDisplacement.Direction.WEST)));
    }

    private int scaleUp(int pixels) {
        // Rounds up, so 3 pixels at factor 0.5 becomes 2.
        return (int) Math.ceil(pixels * factor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SlideTileInfo)) {
            return false;
        }
        SlideTileInfo that = (SlideTileInfo) o;
        // Kept consistent with hashCode; the level object itself is not compared.
        return sourceId.equals(that.sourceId) && layer.equals(that.layer);
    }

    @Override
    public int hashCode() {
        return 31 * sourceId.hashCode() + layer.hashCode();
    }

    @Override
    public String toString() {
        return "SlideTileInfo {source: " + sourceId + ", scale: " + factor + ", origin: (" + originX + ", " + originY + ")}";
    }
}
