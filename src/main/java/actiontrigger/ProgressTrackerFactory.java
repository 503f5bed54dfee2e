/*
 * Builds a painter that redraws cached tiles of a tile set collection into an image whose origin
 * is the area's top-left corner. Each update walks the sets in order and blends each one by a
 * clamped weight. It loads tiles from the paint target, can adjust their brightness and contrast,
 * and draws them at their scaled position. It counts drawn tiles against all tiles, and getPercent
 * reads the counts from the last finished update.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.TileRegion;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import org.apache.log4j.Logger;

/**
 * Creates the painters that draw cached tiles into the frame buffer of an area of a layer.
 */
public final class ProgressTrackerFactory {

    private static final Logger logger = Logger.getLogger(ProgressTrackerFactory.class);

    private ProgressTrackerFactory() {
    }

    /**
     * @param layer  the layer drawn
     * @param tiles  the tiles that make up the area
     * @param area   the area of the layer the frame buffer shows (its top left is the buffer's origin)
     * @param source where the tiles are found
     * @return the painter
     */
    public static ProgressTracker create(Layer layer, TileSetCollection tiles, PixelRectangle area, PaintTarget source) {
        return new TilePainter(tiles, area, source);
    }

    private static final class TilePainter implements ProgressTracker {

        private final TileSetCollection tiles;
        private final PixelRectangle area;
        private final PaintTarget source;
        private int total = 0;
        private int painted = 0;

        private TilePainter(TileSetCollection tiles, PixelRectangle area, PaintTarget source) {
            this.tiles = tiles;
            this.area = area;
            this.source = source;
        }

        @Override
        public void update(BufferedImage image) {
            // The counts build up in locals and reach the fields only after the pass, so a pass
            // that throws leaves the previous counts in place. Before any pass, total is 0.
            int total = 0;
            int painted = 0;
            Graphics2D g = image.createGraphics();
            try {
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                // Shifts layer coordinates onto the image. With an area starting at (512, 256), a
                // tile at (600, 300) lands at image pixel (88, 44).
                g.translate(-area.getMinX(), -area.getMinY());
                // tile sets are ordered so that the one to be seen on top comes last
                for (TileSet set : tiles.getTileSets()) {
                    // The set's magnification, clamped to 0..1, is used as opacity. A set at 0
                    // counts all its tiles as both total and painted without loading them, so it
                    // never lowers the percentage.
                    double weight = Math.max(0.0, Math.min(1.0, set.getMagnification()));
                    if (weight <= 0.0) {
                        total += set.getTileCount();
                        painted += set.getTileCount();
                        continue;
                    }
                    g.setComposite(weight < 1.0 ? AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) weight) : AlphaComposite.SrcOver);
                    TileInfo info = set.getLevel();
                    for (TileId id : set.getTiles()) {
                        total++;
                        // the image selection's brightness and contrast of the image (rank and overlap)
                        if (draw(g, info, id, set.getIndex(), set.getTolerance())) {
                            painted++;
                        }
                    }
                }
            } finally {
                g.dispose();
            }
            this.total = total;
            this.painted = painted;
        }

        private boolean draw(Graphics2D g, TileInfo info, TileId id, int brightness, double contrast) {
            // A tile that is absent from the source, fails to load, is null or has no image counts
            // as not painted. Load errors are logged rather than thrown, so one bad tile does not
            // end the pass.
            if (!source.contains(id)) {
                return false;
            }
            Tile tile;
            try {
                tile = source.load(id);
            } catch (Exception e) {
                logger.warn("Cannot load tile " + id, e);
                return false;
            }
            BufferedImage tileImage = tile != null ? tile.getImage() : null;
            if (tileImage == null) {
                return false;
            }
            if (brightness != 0 || contrast != 0) {
                tileImage = adjusted(tileImage, brightness, contrast);
            }
            double scale = info.getScale();
            double x;
            double y;
            // Slide tiles use their own physical offsets when these are not negative. Otherwise
            // the offset is column or row times the tile size minus the rounded overlap: column 3
            // with width 256 and overlap 2 gives 762. That offset is then scaled and added to the
            // slide origin.
            if (info instanceof SlideTileInfo) {
                SlideTileInfo slideInfo = (SlideTileInfo) info;
                int step = (int) Math.round(info.getPhysicalLevel().getOverlap());
                double levelX = tile.getPhysicalX() >= 0 ? tile.getPhysicalX()
                        : (double) id.getColumn() * (info.getPhysicalLevel().getTileSize().getWidth() - step);
                double levelY = tile.getPhysicalY() >= 0 ? tile.getPhysicalY()
                        : (double) id.getRow() * (info.getPhysicalLevel().getTileSize().getHeight() - step);
                x = slideInfo.getOriginX() + levelX * scale;
                y = slideInfo.getOriginY() + levelY * scale;
            } else {
                TileRegion bounds = TileBounds.boundsAt(id.getColumn(), id.getRow(), info);
                x = bounds.getX();
                y = bounds.getY();
            }
            int x0 = (int) Math.round(x);
            int y0 = (int) Math.round(y);
            int x1 = (int) Math.round(x + tileImage.getWidth() * scale);
            int y1 = (int) Math.round(y + tileImage.getHeight() * scale);
            // Rounding both corners rather than the size keeps neighbouring tiles edge to edge. A
            // tile that rounds to no pixels draws nothing but still counts as painted.
            if (x1 <= x0 || y1 <= y0) {
                return true;
            }
            g.drawImage(tileImage, x0, y0, x1 - x0, y1 - y0, null);
            return true;
        }

        /**
         * @return a copy of the tile, its colours spread by 1 + contrast around the middle grey, then
         *         raised by the brightness (of 255)
         */
        private static BufferedImage adjusted(BufferedImage tile, int brightness, double contrast) {
            BufferedImage copy = new BufferedImage(tile.getWidth(), tile.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(tile, 0, 0, null);
            g.dispose();
            // The contrast factor is clamped at 0. Brightness 10 with contrast 0.5 gives scale 1.5
            // and offset 10 + 128 * (1 - 1.5) = -54, which moves grey 128 to 138. The ARGB copy is
            // adjusted in place, and three factors leave alpha untouched.
            float scale = (float) Math.max(0.0, 1.0 + contrast);
            float offset = brightness + 128f * (1f - scale);
            return new RescaleOp(new float[] {scale, scale, scale}, new float[] {offset, offset, offset}, null).filter(copy, copy);
        }

        @Override
        public int getPercent() {
            // The percentage is rounded down, and the long product keeps 100 * painted from
            // overflowing. For example, 7 of 9 gives 77. With no tiles counted, the result is 100.
            return total > 0 ? (int) ((100L * painted) / total) : 100;
        }
    }
}
