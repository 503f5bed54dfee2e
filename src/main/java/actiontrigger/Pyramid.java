/*
 * Describes a one-level, one-band image. Its single BaseLevel reports the given scale as both
 * scale and magnification, along with the fixed size, no overlap and empty neighbours. Its layer
 * starts as MetadataFactory.NO_LAYER, and getValue and createLayer return that layer until
 * attachLayer replaces it.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;

/**
 * The pyramid of a plain (single level, single tile) image: one level at the image's scale and
 * one focal plane. The layer of the image is attached once it has been made.
 */
class Pyramid {

    private final PixelDimension size;
    private final double scale;
    private final Band band;
    private final BaseLevel baseLevel = new BaseLevel();
    private Layer layer = MetadataFactory.NO_LAYER;

    Pyramid(PixelDimension size, double scale) {
        this.size = size;
        // A scale of zero or less is replaced by 1.0, so the level's name then reads 100%.
        this.scale = scale > 0 ? scale : 1.0;
        this.band = Band.createPlanes(1)[0];
    }

    Level getBaseLevel() {
        return baseLevel;
    }

    Band getBand() {
        return band;
    }

    void attachLayer(Layer layer) {
        this.layer = layer;
    }

    private final class BaseLevel implements Level {

        @Override
        public double getScale() {
            return scale;
        }

        @Override
        public double getMagnification() {
            return scale;
        }

        @Override
        public String getName() {
            // Gives the scale as a rounded percentage, so a scale of 0.5 gives 50%.
            return Math.round(scale * 100) + "%";
        }

        @Override
        public boolean hasOverlap() {
            return false;
        }

        @Override
        public double getOverlap() {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public TileLevel getParent() {
            // Both neighbours are the EMPTY level, which makes this level the only one in its
            // chain and a leaf.
            return PyramidLevel.EMPTY;
        }

        @Override
        public boolean isLeaf() {
            return true;
        }

        @Override
        public TileLevel getChild() {
            return PyramidLevel.EMPTY;
        }

        @Override
        public MagnificationType getMagnificationType() {
            return MagnificationType.DIGITAL;
        }

        @Override
        public PixelDimension getSize() {
            return size;
        }

        @Override
        public Layer getValue() {
            return layer;
        }

        @Override
        public Layer createLayer(double magnification, GridNode node) {
            // The magnification and node are ignored, and every call returns the currently
            // attached layer.
            return layer;
        }

        @Override
        public int compareTo(TileLevel other) {
            return SlideUtils.compareByMagnification(this, other);
        }

        @Override
        public String toString() {
            return "Pyramid.BaseLevel {scale: " + scale + ", size: " + size + '}';
        }
    }
}
