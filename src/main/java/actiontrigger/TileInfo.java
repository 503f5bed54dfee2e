package actiontrigger;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

/**
 * The tile grid of one physical image (at one physical level and focal plane) as drawn into a
 * {@link Layer}. Positions and sizes are in pixels of the layer; a tile of the physical level is
 * drawn scaled by {@link #getScale()}.
 */
public interface TileInfo {

    /**
     * @return the identity of the tile source: image index, level index and focal plane index
     */
    TileSourceId getSourceId();

    TileImageInfo getImageInfo();

    ImageType getImageType();

    double getMagnification();

    /**
     * @return the physical level whose tiles are drawn
     */
    PhysicalLevel getPhysicalLevel();

    /**
     * @return the layer the tiles are drawn into
     */
    Layer getLayer();

    /**
     * @return the size of the layer in pixels
     */
    PixelDimension getLayerSize();

    /**
     * @return the layer pixels per pixel of the physical level (1 when the tiles are drawn unscaled)
     */
    double getScale();

    /**
     * @return the position of the top left tile in the layer
     */
    PixelLocation getOrigin();

    /**
     * @return the position of the top left tile in pixels of the physical level
     */
    PixelLocation getPhysicalOrigin();

    /**
     * @return the size of a tile in the layer
     */
    PixelDimension getTileSize();

    /**
     * @return the overlap of neighbouring tiles in the layer
     */
    PixelDimension getOverlapSize();

    /**
     * @return the area covered by the image in the layer
     */
    PixelRectangle getBounds();

    /**
     * @return the number of tile columns and rows
     */
    ImageSize getImageSize();

    MaximumTileDisplacement getMaximumDisplacement();
}
