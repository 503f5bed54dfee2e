/*
 * Turns the physical description of a pyramidal slide into the bounds, zoom levels and focal
 * planes that layers are built on, and picks the physical level each image supplies for a layer.
 * The constructor clips the slide, then scans every image for its magnification, its plane count
 * and the first in-focus plane. It then derives the zoom levels, which reads the images and bounds
 * set just before. createLayer builds SlideLayer objects from this metadata, a scale and a plane.
 * createTileInfos later asks each ImageLevels for the level that matches that layer's scale and
 * plane.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The metadata of a pyramidal slide, made from its physical description.
 * <p/>
 * Coordinates: the slide at full resolution has the size {@link PhysicalImageProperties#getDimensions()};
 * a physical level of scale {@code s} has {@code s} level pixels per slide pixel and its tile grid
 * starts at its offset (in level pixels). The zoom levels are the distinct scales of the physical
 * levels, finest first, followed by coarser levels derived with the given scale factor down to the
 * given byte limit. The focal plane of a physical level is the index of its scan
 * ({@link com.quatetix.mscope.imaging.slides.physical.ScanInfo}). A clipping restricts the image to a
 * part of the slide; layer coordinates then start at the clipping.
 */
class PyramidMetadata implements MediaMetadata {

    /** Relative difference below which two level scales are the same. */
    private static final double SCALE_TOLERANCE = 0.001;

    /** Bytes per pixel of a decoded image. */
    private static final int BYTES_PER_PIXEL = 3;

    private final PhysicalImageProperties physical;
    /**
     * NO_PIXEL_DIMENSION when the physical description gives no dimensions.
     */
    private final PixelDimension slideSize;
    /**
     * The clipped region in slide pixels, or the whole slide when there is no usable clipping.
     */
    private final PixelRectangle bounds;
    /**
     * Highest magnification of any image, or 1.0 when none is positive.
     */
    private final double magnification;
    /**
     * Pixel size of the image with that highest magnification, or 0 when no image has a positive
     * magnification.
     */
    private final double pixelSize;
    private final List<Level> levels;
    private final List<ImageLevels> images;
    /**
     * The bands of the focal planes, created from the plane count; planeOf and createTileInfos
     * index them by node index.
     */
    private final Band[] planes;
    /**
     * The first in-focus plane found in image order and then level order, else plane 0.
     */
    private final Band defaultPlane;

    PyramidMetadata(PhysicalImageProperties physical, DoubleRect clipping, long byteLimit, double scale) {
        this.physical = physical;
        this.slideSize = physical.getDimensions() != null ? physical.getDimensions() : PixelDimension.NO_PIXEL_DIMENSION;
        this.bounds = clip(slideSize, clipping);

        List<ImageLevels> imageList = new ArrayList<ImageLevels>();
        double maxMagnification = 0;
        double finestPixelSize = 0;
        // Starts at 1 so the count is never zero, even for a slide without levels.
        int planeCount = 1;
        int focusedPlane = -1;
        for (PhysicalImage image : physical.getImages()) {
            ImageLevels entry = new ImageLevels(image);
            imageList.add(entry);
            // The comparison is strict, so among images of equal magnification the first one's
            // pixel size is kept.
            if (image.getMagnification() > maxMagnification) {
                maxMagnification = image.getMagnification();
                finestPixelSize = image.getPixelSize();
            }
            for (LevelEntry level : entry.levels) {
                // Planes are numbered from 0, so the count is the highest plane plus one; gaps
                // still count, e.g. planes 0 and 3 give a count of four.
                planeCount = Math.max(planeCount, level.plane + 1);
                if (focusedPlane < 0 && level.level.isInFocus()) {
                    focusedPlane = level.plane;
                }
            }
        }
        this.images = Collections.unmodifiableList(imageList);
        this.magnification = maxMagnification > 0 ? maxMagnification : 1.0;
        this.pixelSize = finestPixelSize;
        this.planes = Band.createPlanes(planeCount);
        this.defaultPlane = planes[Math.max(focusedPlane, 0)];
        // Must stay last: createLevels reads images and bounds, which are set above.
        this.levels = Collections.unmodifiableList(createLevels(byteLimit, scale));
    }

    private static PixelRectangle clip(PixelDimension slideSize, DoubleRect clipping) {
        PixelRectangle all = new PixelRectangle(slideSize);
        // A missing clipping, or one without width or height, means the whole slide.
        if (clipping == null || clipping.getWidth() <= 0 || clipping.getHeight() <= 0) {
            return all;
        }
        PixelRectangle clipped = new PixelRectangle(clipping, slideSize).intersection(all);
        // A clipping lying wholly outside the slide also falls back to the whole slide rather than
        // an empty image.
        return clipped.isEmpty() ? all : clipped;
    }

    private List<Level> createLevels(long byteLimit, double factor) {
        List<Double> scales = new ArrayList<Double>();
        for (ImageLevels image : images) {
            for (LevelEntry entry : image.levels) {
                addScale(scales, entry.level.getScale());
            }
        }
        // Keeps at least one level, so getBaseTileLevel, getTopTileLevel and the level lookups
        // always find an entry.
        if (scales.isEmpty()) {
            scales.add(1.0);
        }
        // Descending order puts the finest level at index 0 and the coarsest last, which
        // sourceLevel and the base and top accessors rely on.
        Collections.sort(scales, Collections.reverseOrder());
        // Coarser levels are only added for a reducing factor and a positive byte limit; otherwise
        // the levels are exactly the distinct physical scales.
        if (factor > 0 && factor < 1 && byteLimit > 0) {
            double coarsest = scales.get(scales.size() - 1);
            double next = coarsest * factor;
            // Adds levels while the coarsest still exceeds the byte limit and the next keeps at
            // least one pixel on the longer side. Example: bounds 4000x3000, scales 1.0 and 0.25,
            // factor 0.5, limit 1,000,000: 0.25 needs 1000*750*3 = 2,250,000 bytes, so 0.125 is
            // added; it needs 562,500, so the loop stops.
            while (bytesAt(coarsest) > byteLimit && next * Math.max(bounds.getWidth(), bounds.getHeight()) >= 1) {
                scales.add(next);
                coarsest = next;
                next = coarsest * factor;
            }
        }
        List<Level> result = new ArrayList<Level>(scales.size());
        PyramidLevel[] chain = new PyramidLevel[scales.size()];
        for (int i = 0; i < chain.length; i++) {
            // All levels share one chain array that this loop fills, so while level i is
            // constructed the entries after i are still null.
            chain[i] = new PyramidLevel(this, i, scales.get(i), chain);
            result.add(chain[i]);
        }
        return result;
    }

    private long bytesAt(double scale) {
        // Each side is truncated to whole pixels, and the product is taken in long so large slides
        // do not overflow int.
        return (long) (bounds.getWidth() * scale) * (long) (bounds.getHeight() * scale) * BYTES_PER_PIXEL;
    }

    private static void addScale(List<Double> scales, double scale) {
        // Non-positive scales never become zoom levels.
        if (scale <= 0) {
            return;
        }
        for (Double existing : scales) {
            // The tolerance is relative: with 0.5 present, 0.5004 differs by 0.0004, which is
            // within 0.0005, so it is dropped as a duplicate.
            if (Math.abs(existing - scale) <= SCALE_TOLERANCE * existing) {
                return;
            }
        }
        scales.add(scale);
    }

    // ---- Metadata

    @Override
    public MagnificationType getMagnificationType() {
        MagnificationType type = physical.getMagnificationType();
        // A missing type defaults to DIGITAL.
        return type != null ? type : MagnificationType.DIGITAL;
    }

    @Override
    public ZLevelType getZLevelType() {
        ZLevelType type = physical.getZLevelType();
        // A missing type defaults to DEFAULT.
        return type != null ? type : ZLevelType.DEFAULT;
    }

    @Override
    public PhysicalImageProperties getImageProperties() {
        return physical;
    }

    @Override
    public PixelDimension getSize() {
        return bounds.getDimension();
    }

    @Override
    public PixelDimension getSlideSize() {
        return slideSize;
    }

    @Override
    public PixelRectangle getBounds() {
        return bounds;
    }

    @Override
    public DoubleRect getNormalizedBounds() {
        // A degenerate slide size gives the unit rectangle instead of bounds relative to the
        // slide.
        if (slideSize.isDegenerate()) {
            return DoubleRect.UNIT_SIZE;
        }
        return new DoubleRect(bounds, slideSize);
    }

    @Override
    public double getPixelSize() {
        return pixelSize;
    }

    @Override
    public double getMagnification() {
        return magnification;
    }

    @Override
    public GridNode getDefaultNode() {
        return defaultPlane;
    }

    @Override
    public Layer createLayer(TileLevel level, GridNode node) {
        // A missing level, or one without a positive scale, renders at scale 1.0.
        return createLayerAtScale(level != null && level.getScale() > 0 ? level.getScale() : 1.0, node);
    }

    @Override
    public Layer createLayer(double magnification, GridNode node) {
        // Converts the magnification to a scale relative to the slide's highest magnification,
        // e.g. 10 on a 40 slide gives 0.25; non-positive values give 1.0.
        return createLayerAtScale(magnification > 0 ? magnification / this.magnification : 1.0, node);
    }

    Layer createLayerAtScale(double scale, GridNode node) {
        return new SlideLayer(this, scale, planeOf(node));
    }

    Band planeOf(GridNode node) {
        // A null node, or one whose index falls outside the planes, falls back to the default
        // plane.
        if (node != null && node.getIndex() >= 0 && node.getIndex() < planes.length) {
            return planes[node.getIndex()];
        }
        return defaultPlane;
    }

    @Override
    public Iterable<Level> getLevels() {
        return levels;
    }

    @Override
    public Level getTopTileLevel() {
        // Levels run finest first, so the last one is the coarsest.
        return levels.get(levels.size() - 1);
    }

    @Override
    public Level getBaseTileLevel() {
        return levels.get(0);
    }

    @Override
    public int getImageCount() {
        return images.size();
    }

    @Override
    public Iterable<GridNode> getGridNodes() {
        // A fresh list on each call, so callers that change it leave the planes untouched.
        List<GridNode> nodes = new ArrayList<GridNode>(planes.length);
        Collections.addAll(nodes, planes);
        return nodes;
    }

    @Override
    public boolean hasZLevels() {
        return planes.length > 1;
    }

    @Override
    public int getGridNodeCount() {
        return planes.length;
    }

    @Override
    public void destroy() {
        // holds no resources beyond memory
    }

    /**
     * @return the zoom level nearest to the scale
     */
    Level nearestLevel(double scale) {
        Level best = levels.get(0);
        for (Level level : levels) {
            // Distance is the size of the log ratio, a factor rather than a difference: for 0.3,
            // the level 0.25 (ln 0.83, 0.18) beats 0.5 (ln 1.67, 0.51). Ties keep the earlier,
            // finer level.
            if (Math.abs(Math.log(level.getScale() / scale)) < Math.abs(Math.log(best.getScale() / scale))) {
                best = level;
            }
        }
        return best;
    }

    /**
     * @return the coarsest zoom level at least as fine as the scale, or the finest level
     */
    Level sourceLevel(double scale) {
        Level best = levels.get(0);
        for (Level level : levels) {
            // Levels run finest first, so the last one passing is the coarsest that is still at
            // least as fine. For 0.3 with levels 1, 0.5 and 0.25 that is 0.5; for 2 no level
            // passes and the finest is kept.
            if (level.getScale() >= scale * (1 - SCALE_TOLERANCE)) {
                best = level;
            }
        }
        return best;
    }

    /**
     * Makes the tile infos of a layer: for each image, the coarsest physical level on the layer's
     * plane (or the image's default plane) that is at least as fine as the layer, else its finest.
     */
    List<TileInfo> createTileInfos(SlideLayer layer) {
        List<TileInfo> result = new ArrayList<TileInfo>(images.size());
        // A layer of degenerate size gets no tile infos.
        if (layer.getSize().isDegenerate()) {
            return result;
        }
        for (ImageLevels image : images) {
            // Tries the layer's plane first, then the default plane; an image with no usable level
            // on either is left out.
            LevelEntry entry = image.select(layer.getScale(), layer.getNode().getIndex(), defaultPlane.getIndex());
            if (entry != null) {
                result.add(new SlideTileInfo(layer, entry.level, entry.index, entry.plane, bounds.getMinLocation()));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "PyramidMetadata {size: " + slideSize + ", bounds: " + bounds + ", images: " + images.size()
                + ", levels: " + levels.size() + ", planes: " + planes.length + '}';
    }

    /**
     * A physical level with its index in the image and its focal plane.
     */
    private static final class LevelEntry {
        private final PhysicalLevel level;
        /**
         * Position among all of the image's levels, counting those that select skips for a
         * non-positive scale.
         */
        private final int index;
        private final int plane;

        private LevelEntry(PhysicalLevel level, int index, int plane) {
            this.level = level;
            this.index = index;
            this.plane = plane;
        }
    }

    /**
     * The physical levels of one image.
     */
    private static final class ImageLevels {
        private final List<LevelEntry> levels = new ArrayList<LevelEntry>();

        private ImageLevels(PhysicalImage image) {
            int index = 0;
            for (PhysicalLevel level : image.getLevels()) {
                // Levels without scan info, or with a negative scan index, land on plane 0.
                int plane = level.getScanInfo() != null ? Math.max(level.getScanInfo().getScanIndex(), 0) : 0;
                levels.add(new LevelEntry(level, index++, plane));
            }
        }

        private LevelEntry select(double scale, int plane, int defaultPlane) {
            LevelEntry best = select(scale, plane);
            // Returns null only when neither plane has a level with a positive scale.
            return best != null ? best : select(scale, defaultPlane);
        }

        private LevelEntry select(double scale, int plane) {
            LevelEntry coarsestFine = null;
            LevelEntry finest = null;
            for (LevelEntry entry : levels) {
                if (entry.plane != plane || entry.level.getScale() <= 0) {
                    continue;
                }
                double levelScale = entry.level.getScale();
                if (finest == null || levelScale > finest.level.getScale()) {
                    finest = entry;
                }
                // Keeps the coarsest level at least as fine as the request, within the relative
                // tolerance; if there is none, the finest level on the plane is used.
                if (levelScale >= scale * (1 - SCALE_TOLERANCE)
                        && (coarsestFine == null || levelScale < coarsestFine.level.getScale())) {
                    coarsestFine = entry;
                }
            }
            return coarsestFine != null ? coarsestFine : finest;
        }
    }

    /**
     * Location of the clipping in slide pixels.
     */
    PixelLocation getClipOrigin() {
        // The top-left corner of the bounds, which is the slide origin when nothing is clipped.
        return bounds.getMinLocation();
    }
}
