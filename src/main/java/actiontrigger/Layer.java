package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

import java.util.Comparator;

/**
 * A virtual image of a slide at one magnification and on one focal plane: what a viewport shows.
 * Its pixel coordinates are those of the (clipped) slide scaled by {@link #getScale()}. The tiles
 * that make it up are described by its {@link TileInfo}s, one for each physical image of the slide.
 */
public interface Layer extends Resolvable<Layer> {

    /**
     * @return the size of this layer in pixels
     */
    PixelDimension getSize();

    /**
     * @return the scale of this layer relative to the full resolution of the slide
     */
    double getScale();

    /**
     * @return the magnification at which this layer shows the slide
     */
    double getMagnification();

    /**
     * @return the slide
     */
    Metadata getMetadata();

    /**
     * @return the zoom level of the slide nearest to the magnification of this layer
     */
    @Override
    Level getLevel();

    /**
     * @return the level of the slide whose tiles are drawn into this layer: the coarsest level at
     *         least as fine as this layer
     */
    TileLevel getTileLevel();

    /**
     * @return the focal plane shown
     */
    @Override
    GridNode getNode();

    /**
     * @return the same slide and focal plane at the magnification of the given level
     */
    @Override
    Layer withLevel(TileLevel level);

    /**
     * @return the same slide and magnification on another focal plane
     */
    Layer withNode(GridNode node);

    /**
     * @return the tiled images making up this layer
     */
    Iterable<TileInfo> getTileInfos();

    /**
     * @return the tiled images making up this layer in the given order
     */
    Iterable<TileInfo> getSortedTiles(Comparator<TileInfo> comparator);

    /**
     * @return true when the layer is composed of more than one image
     */
    boolean isComposite();

    /**
     * @return the physical properties of the slide
     */
    PhysicalImageProperties getProperties();

    /**
     * @return true for a layer without image
     */
    boolean isEmpty();
}
