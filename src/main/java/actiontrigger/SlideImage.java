/*
 * Metadata for a plain image of a given pixel size, modelled as a pyramid with one base level, one
 * band, one zoom level and one shared layer. The constructor builds these once, and later level,
 * node and layer queries return those same objects whatever arguments they get. destroy releases
 * the zoom level and drops the references; afterwards, calls that reach the pyramid throw
 * NullPointerException.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;

import java.util.Arrays;

public class SlideImage implements MediaMetadata {

    private final com.quatetix.mscope.common.media.PixelDimension size;

    private ZoomLevel background;

    private Layer layer;

    private Pyramid pyramid;

    public SlideImage(com.quatetix.mscope.common.media.PixelDimension size)  {
        this(size, 1.0);
    }

    public SlideImage(com.quatetix.mscope.common.media.PixelDimension size, double scale) {
        this.size = size;

        // Order matters: the zoom level needs the pyramid's base level, and the layer reads the
        // zoom level's tiling in its own constructor. The layer receives this object as its
        // container before construction ends, but only stores it.
        pyramid = new Pyramid(size, scale);
        background = new ZoomLevel(pyramid.getBaseLevel(), size);
        layer = new PyramidLayer(pyramid, background, this);

        // Attaching comes last because the layer needs the pyramid first.
        pyramid.attachLayer(layer);
    }

    @Override
    public Iterable<GridNode> getGridNodes() {
        return Arrays.asList((GridNode) pyramid.getBand());
    }

    @Override
    public boolean hasZLevels() {
        return false;
    }

    @Override
    public int getGridNodeCount() {
        return 1;
    }

    @Override
    public Iterable<Level> getLevels() {
        return Arrays.asList((Level) pyramid.getBaseLevel());
    }

    public Level getLevel ()
    {
        return pyramid.getBaseLevel();
    }

    public Level getBaseLevel() {
        return pyramid.getBaseLevel();
    }

    @Override
    public int getImageCount()
    {
        return 1;
    }

    @Override
    public MagnificationType getMagnificationType()
    {
        return MagnificationType.DIGITAL;
    }

    @Override
    public ZLevelType getZLevelType()
    {
        return ZLevelType.DEFAULT;
    }

    /**
     * The zoom level also serves as the image properties, so this returns null after destroy.
     */
    @Override
    public com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties getImageProperties() {
        return background;
    }

    @Override
    public com.quatetix.mscope.common.media.PixelRectangle getBounds() {
        // Bounds start at a default-constructed PixelLocation and span the full size; a new
        // rectangle is built on each call.
        return new com.quatetix.mscope.common.media.PixelRectangle(new com.quatetix.mscope.common.media.PixelLocation(), size);
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getSize() {
        return size;
    }

    @Override
    public com.quatetix.mscope.common.media.PixelDimension getSlideSize() {
        return size;
    }

    @Override
    public double getPixelSize() {
        return 0;
    }

    @Override
    public double getMagnification() {
        return pyramid.getBaseLevel().getMagnification();
    }

    @Override
    public GridNode getDefaultNode() {
        return pyramid.getBand();
    }

    @Override
    public com.quatetix.mscope.common.media.DoubleRect getNormalizedBounds() {
        return com.quatetix.mscope.common.media.DoubleRect.UNIT_SIZE;
    }

    /**
     * Both overloads ignore their arguments and return the one layer built in the constructor.
     */
    @Override
    public Layer createLayer(TileLevel slide, GridNode node) {
        return layer;
    }

    @Override
    public Layer createLayer(double scale, GridNode node) {
        return layer;
    }

    public Layer getLayer() {
        return layer;
    }

    @Override
    public void destroy() {
        // Calling destroy twice throws NullPointerException, since background is already null by
        // then.
        background.destroy();
        background = null;

        layer = null;
        pyramid = null;
    }

    @Override
    public Level getBaseTileLevel() {
        return getBaseLevel();
    }

    @Override
    public Level getTopTileLevel() {
        return getLevel();
    }

}
