package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;

import java.text.DecimalFormat;

/**
 * A zoom level of a {@link PyramidMetadata}. The levels of a slide form a chain from the finest
 * (index 0) to the coarsest. As in a tree whose root is the coarsest level (the top of the pyramid),
 * the parent of a level is the next coarser one, its child the next finer one, and the finest level
 * is the leaf. Beyond the ends of the chain stands {@link #EMPTY}.
 */
class PyramidLevel implements Level {

    /**
     * The level beyond the ends of a chain.
     */
    static final TileLevel EMPTY = new TileLevel() {
        @Override
        public double getScale() {
            return 0;
        }

        @Override
        public double getMagnification() {
            return 0;
        }

        @Override
        public String getName() {
            return "";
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
            return true;
        }

        @Override
        public TileLevel getParent() {
            return this;
        }

        @Override
        public boolean isLeaf() {
            return true;
        }

        @Override
        public TileLevel getChild() {
            return this;
        }

        @Override
        public int compareTo(TileLevel other) {
            return SlideUtils.compareByMagnification(this, other);
        }

        @Override
        public String toString() {
            return "TileLevel.EMPTY";
        }
    };

    private final PyramidMetadata metadata;
    private final int index;
    private final double scale;
    private final PyramidLevel[] chain;

    PyramidLevel(PyramidMetadata metadata, int index, double scale, PyramidLevel[] chain) {
        this.metadata = metadata;
        this.index = index;
        this.scale = scale;
        this.chain = chain;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public double getMagnification() {
        return metadata.getMagnification() * scale;
    }

    @Override
    public String getName() {
        return new DecimalFormat("0.##").format(getMagnification()) + "x";
    }

    /**
     * @return true when the physical size of the pixels of this level is known
     */
    @Override
    public boolean hasOverlap() {
        return metadata.getPixelSize() > 0;
    }

    /**
     * @return the physical size of a pixel of this level in micrometres (0 when not known)
     */
    @Override
    public double getOverlap() {
        return metadata.getPixelSize() > 0 ? metadata.getPixelSize() / scale : 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public TileLevel getParent() {
        return index + 1 < chain.length ? chain[index + 1] : EMPTY;
    }

    @Override
    public boolean isLeaf() {
        return index == 0;
    }

    @Override
    public TileLevel getChild() {
        return index > 0 ? chain[index - 1] : EMPTY;
    }

    @Override
    public MagnificationType getMagnificationType() {
        return metadata.getMagnificationType();
    }

    @Override
    public PixelDimension getSize() {
        return metadata.getSize().scale(scale);
    }

    @Override
    public Layer getValue() {
        return metadata.createLayerAtScale(scale, metadata.getDefaultNode());
    }

    @Override
    public Layer createLayer(double magnification, GridNode node) {
        return metadata.createLayer(magnification, node);
    }

    @Override
    public int compareTo(TileLevel other) {
        return SlideUtils.compareByMagnification(this, other);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PyramidLevel && ((PyramidLevel) o).metadata == metadata && ((PyramidLevel) o).index == index;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(metadata) * 31 + index;
    }

    @Override
    public String toString() {
        return "PyramidLevel {index: " + index + ", scale: " + scale + ", magnification: " + getMagnification() + '}';
    }
}
