/*
 * Shows one PyramidMetadata at a fixed scale and focal plane. The size is computed once from the
 * metadata size and the scale, and magnification is the metadata magnification times the scale.
 * Level lookups are delegated to the metadata by scale. withLevel and withNode return new layers
 * and leave this one unchanged. Tile infos are built lazily by the metadata and cached. Equality
 * uses the metadata's identity together with the scale and the plane.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A layer of a {@link PyramidMetadata}: the (clipped) slide at a scale, on a focal plane.
 */
class SlideLayer implements Layer {

    private final PyramidMetadata metadata;
    private final double scale;
    private final Band plane;
    private final PixelDimension size;
    /**
     * Filled on the first getTileInfos call. Because the field is volatile, other threads see the
     * finished list. Two racing threads may each build one, and the last write stays.
     */
    private volatile List<TileInfo> tileInfos;

    SlideLayer(PyramidMetadata metadata, double scale, Band plane) {
        this.metadata = metadata;
        this.scale = scale;
        this.plane = plane;
        // Computed once; for example, a scale of 0.25 gives about a quarter of each side of the
        // slide.
        this.size = metadata.getSize().scale(scale);
    }

    @Override
    public PixelDimension getSize() {
        return size;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public double getMagnification() {
        // A slide at 40x seen at scale 0.25 reports 10.
        return metadata.getMagnification() * scale;
    }

    @Override
    public Metadata getMetadata() {
        return metadata;
    }

    @Override
    public Level getLevel() {
        return metadata.nearestLevel(scale);
    }

    @Override
    public TileLevel getTileLevel() {
        return metadata.sourceLevel(scale);
    }

    @Override
    public GridNode getNode() {
        return plane;
    }

    @Override
    public Layer withLevel(TileLevel level) {
        // A null or empty level, or a non-positive scale, keeps this layer instead of building one
        // of zero or negative size.
        if (level == null || level.isEmpty() || level.getScale() <= 0) {
            return this;
        }
        return new SlideLayer(metadata, level.getScale(), plane);
    }

    @Override
    public Layer withNode(GridNode node) {
        // The scale is kept, and the metadata resolves the node to its plane.
        return new SlideLayer(metadata, scale, metadata.planeOf(node));
    }

    @Override
    public Iterable<TileInfo> getTileInfos() {
        List<TileInfo> infos = tileInfos;
        if (infos == null) {
            // Wrapped as unmodifiable so callers cannot change the cached list.
            infos = Collections.unmodifiableList(metadata.createTileInfos(this));
            tileInfos = infos;
        }
        return infos;
    }

    @Override
    public Iterable<TileInfo> getSortedTiles(Comparator<TileInfo> comparator) {
        // The tiles are copied into a new list, so sorting never touches the cached one. Each call
        // sorts a fresh copy.
        List<TileInfo> sorted = new ArrayList<TileInfo>();
        for (TileInfo info : getTileInfos()) {
            sorted.add(info);
        }
        Collections.sort(sorted, comparator);
        return sorted;
    }

    @Override
    public boolean isComposite() {
        return metadata.getImageCount() > 1;
    }

    @Override
    public PhysicalImageProperties getProperties() {
        return metadata.getImageProperties();
    }

    @Override
    public boolean isEmpty() {
        // A layer is empty when its size is degenerate or the metadata has no images.
        return size.isDegenerate() || metadata.getImageCount() == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SlideLayer)) {
            return false;
        }
        SlideLayer that = (SlideLayer) o;
        // Metadata is compared by identity, matching identityHashCode below. Double.compare treats
        // NaN as equal to itself and tells 0.0 from -0.0.
        return metadata == that.metadata && Double.compare(scale, that.scale) == 0 && plane.equals(that.plane);
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(scale);
        // Folds the scale's bits the same way Double.hashCode does.
        return (System.identityHashCode(metadata) * 31 + (int) (bits ^ (bits >>> 32))) * 31 + plane.hashCode();
    }

    @Override
    public String toString() {
        return "SlideLayer {scale: " + scale + ", size: " + size + ", plane: " + plane.getIndex() + '}';
    }
}
