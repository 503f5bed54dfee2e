package actiontrigger;

import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.ems.imaging.virtual.FileTileProvider;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the small images that stand for slides and pictures in lists. Images are made smaller to fit the
 * asked size, keeping their proportions; they are never made larger.
 */
public final class ThumbnailImages {

    private ThumbnailImages() {
    }

    /**
     * Renders a slide into an image that fits the given size. Each image of the slide that the selection
     * shows is drawn from the tiles of its smallest level that still has the detail needed, the first in
     * {@link ImageSelection#SLIDE_PRIORITY_ORDER} on top, over the slide's background colour.
     *
     * @param size      the largest size of the result
     * @param slide     the physical description of the slide
     * @param selection which images are shown, and how strongly
     * @param tiles     gives the pixels of the tiles
     * @return the thumbnail
     */
    public static BufferedImage render(PixelDimension size, PhysicalImageProperties slide, ImageSelection selection,
            FileTileProvider tiles) throws MScopeException, IOException {
        PixelDimension slideSize = slide.getDimensions();
        if (slideSize.getWidth() <= 0 || slideSize.getHeight() <= 0) {
            throw new MScopeException("The slide has no size: " + slideSize);
        }
        double scale = fitScale(size.getWidth(), size.getHeight(), slideSize.getWidth(), slideSize.getHeight());
        BufferedImage thumbnail = ImageUtil.createImage((int) Math.round(slideSize.getWidth() * scale),
                (int) Math.round(slideSize.getHeight() * scale));

        Graphics2D g = thumbnail.createGraphics();
        try {
            Color background = slide.getBackgroundColor();
            g.setColor(background != null ? background : Color.WHITE);
            g.fillRect(0, 0, thumbnail.getWidth(), thumbnail.getHeight());

            List<PhysicalImage> images = new ArrayList<PhysicalImage>();
            for (PhysicalImage image : slide.getImages()) {
                if (selection.getSlideWeight(image) > 0) {
                    images.add(image);
                }
            }
            // the last drawn is on top
            Collections.sort(images, Collections.reverseOrder(ImageSelection.SLIDE_PRIORITY_ORDER));

            for (PhysicalImage image : images) {
                PhysicalLevel level = chooseLevel(image, scale);
                if (level == null) {
                    continue;
                }
                BufferedImage levelImage = readLevel(level, tiles);
                double factor = scale / level.getScale();
                PixelDimension offset = level.getOffset();
                BufferedImage scaled = resize(levelImage,
                        Math.max(1, (int) Math.round(levelImage.getWidth() * factor)),
                        Math.max(1, (int) Math.round(levelImage.getHeight() * factor)));
                float weight = (float) Math.min(1.0, selection.getSlideWeight(image));
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, weight));
                g.drawImage(scaled, (int) Math.round(offset.getWidth() * factor),
                        (int) Math.round(offset.getHeight() * factor), null);
            }
        } finally {
            g.dispose();
        }
        return thumbnail;
    }

    /**
     * Makes an image fit the given size, keeping its proportions.
     *
     * @return the image made smaller, or the image itself where it fits already
     */
    public static BufferedImage scale(int width, int height, BufferedImage image) {
        double scale = fitScale(width, height, image.getWidth(), image.getHeight());
        if (scale >= 1.0) {
            return image;
        }
        return resize(image, Math.max(1, (int) Math.round(image.getWidth() * scale)),
                Math.max(1, (int) Math.round(image.getHeight() * scale)));
    }

    private static double fitScale(int width, int height, int imageWidth, int imageHeight) {
        return Math.min(1.0, Math.min((double) width / imageWidth, (double) height / imageHeight));
    }

    /**
     * @return the level with the least detail that still has at least the given scale, else the one with the
     * most detail
     */
    private static PhysicalLevel chooseLevel(PhysicalImage image, double scale) {
        PhysicalLevel best = null;
        for (PhysicalLevel level : image.getLevels()) {
            double levelScale = level.getScale();
            if (levelScale <= 0) {
                continue;
            }
            if (best == null) {
                best = level;
            } else if (best.getScale() < scale) {
                if (levelScale > best.getScale()) {
                    best = level;
                }
            } else if (levelScale >= scale && levelScale < best.getScale()) {
                best = level;
            }
        }
        return best;
    }

    /**
     * Puts the tiles of a level together; tile ids count the tile grid row by row.
     */
    private static BufferedImage readLevel(PhysicalLevel level, FileTileProvider tiles) throws IOException {
        PixelDimension levelSize = level.getImageSize();
        BufferedImage levelImage = ImageUtil.createTransparentImage(levelSize.getWidth(), levelSize.getHeight());
        int columns = Math.max(1, level.getRegion().getColumns());
        int overlap = (int) Math.round(level.getOverlap());
        int stepX = Math.max(1, level.getTileSize().getWidth() - overlap);
        int stepY = Math.max(1, level.getTileSize().getHeight() - overlap);
        Graphics2D g = levelImage.createGraphics();
        try {
            for (Integer tileId : level.getTileIds()) {
                BufferedImage tile = tiles.getTile(level, tileId);
                if (tile != null) {
                    g.drawImage(tile, (tileId % columns) * stepX, (tileId / columns) * stepY, null);
                }
            }
        } finally {
            g.dispose();
        }
        return levelImage;
    }

    /**
     * Resizes by halving steps, so that large reductions keep the look of the image.
     */
    private static BufferedImage resize(BufferedImage image, int width, int height) {
        int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage current = image;
        int currentWidth = image.getWidth();
        int currentHeight = image.getHeight();
        do {
            currentWidth = currentWidth / 2 >= width ? currentWidth / 2 : width;
            currentHeight = currentHeight / 2 >= height ? currentHeight / 2 : height;
            BufferedImage next = new BufferedImage(currentWidth, currentHeight, type);
            Graphics2D g = next.createGraphics();
            try {
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                g.drawImage(current, 0, 0, currentWidth, currentHeight, null);
            } finally {
                g.dispose();
            }
            current = next;
        } while (currentWidth != width || currentHeight != height);
        return current;
    }
}
