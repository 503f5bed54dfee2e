/*
 * Presents a single-level pyramid as one Layer: level, node, magnification and scale queries go to
 * the pyramid's base level or band, and the tile list holds the one TileInfoImpl built at
 * construction. Requests for another level, slide or node return this same layer. Size, metadata
 * and image properties come from the container it was given.
 */
package actiontrigger;

import java.util.Arrays;
import java.util.Comparator;

class PyramidLayer implements Layer, com.quatetix.mscope.common.Destroyable {

    private Pyramid pyramid;

    private final Metadata container;

    private TileInfoImpl view;

    public PyramidLayer(Pyramid pyramid, ZoomLevel zoomLevel, Metadata container) {
        this.pyramid = pyramid;
        this.container = container;

        // The view pairs the pyramid's base level with the physical level of the zoom level's
        // tiling, so the zoom level must already have its tiling when this runs.
        view = new TileInfoImpl(pyramid.getBaseLevel(), zoomLevel.getTiling().getPhysicalLevel(), this);
    }

    @Override
    public double getMagnification() {
        return pyramid.getBaseLevel().getMagnification();
    }

    @Override
    public Level getLevel() {
        return pyramid.getBaseLevel();
    }

    @Override
    public GridNode getNode() {
        return pyramid.getBand();
    }

    public Layer withSlide(TileLevel slide) {
        return this;
    }

    @Override
    public Iterable<TileInfo> getTileInfos() {
        // After destroy the list still has one element, which is null.
        return Arrays.asList((TileInfo) view);
    }

    @Override
    public Iterable<TileInfo> getSortedTiles(Comparator<TileInfo> comparator) {
        return getTileInfos();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getSize() {
        return container.getSize();
    }

    public int getLevelCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Metadata getMetadata() {
        return container;
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public Layer withLevel(TileLevel level) {
        return withSlide(level);
    }

    @Override
    public double getScale() {
        return pyramid.getBaseLevel().getScale();
    }

    @Override
    public TileLevel getTileLevel() {
        return pyramid.getBaseLevel();
    }

    @Override
    public Layer withNode(GridNode node) {
        return this;
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    @Override
    public com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties getProperties() {
        return container.getImageProperties();
    }

}
