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

        view = new TileInfoImpl(pyramid.getBaseLevel(), zoomLevel.getTiling().getPhysicalLevel(), this);
    }

    @Override
    public double getMagnification() {
        return pyramid.getBaseLevel().getMagnification();
    }

    @Override
    public TileLevel getLevel() {
        return pyramid.getBaseLevel();
    }

    @Override
    public GridNode getGrid() {
        return pyramid.getBand();
    }

    public Layer withSlide(TileLevel slide) {
        return this;
    }

    @Override
    public Iterable<TileInfo> getTileInfos() {
        return Arrays.asList((TileInfo) view);
    }

    @Override
    public Iterable<TileInfo> getSortedTileInfos(Comparator<TileInfo> comparator) {
        return getTileInfos();
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getSize() {
        return container.getSize();
    }

    @Override
    public int getLevelCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Metadata getContainer() {
        return container;
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public Resolvable resolve(TileLevel level) {
        return withSlide(level);
    }

}
