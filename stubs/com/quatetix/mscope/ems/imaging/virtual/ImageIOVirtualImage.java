/*
 * Part of the stand-in for the maker's slide-reading library (ems), which can't be had: the virtual image
 * of a file that ImageIO reads (PNG, JPEG, BMP, GIF, TIFF through the JDK's reader, JPEG 2000 through
 * jai-imageio-jpeg2000). The levels of its pyramid are read with ImageIO's subsampling.
 */
package com.quatetix.mscope.ems.imaging.virtual;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RealSize;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.ems.imaging.virtual.util.FormatNotSupportedException;
import com.quatetix.mscope.ems.imaging.virtual.util.tiff.TIFFUtil;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.NoTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageUtils;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;
import com.quatetix.mscope.imaging.slides.physical.ScanInfo;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * One image of a file that ImageIO reads, as a slide of one physical image. Its pyramid halves the size
 * from level to level down to a single tile; tiles are {@value #TILE_SIZE} pixels square. TIFF pages whose
 * description names them a macro or label image are its secondary images.
 */
public class ImageIOVirtualImage extends VirtualImage implements MultiImageSlide {

    static final int TILE_SIZE = 256;

    private File file;
    private final int imageIndex;
    private ImageInputStream input;
    private ImageReader reader;
    private Slide slide;
    private Map<SubImageType, Integer> secondaryPages = Collections.emptyMap();
    private final List<VirtualImage> openedSecondaryImages = new ArrayList<VirtualImage>();

    /**
     * @param file       the file
     * @param imageIndex the image of the file (the TIFF page); 0 for the main image
     */
    public ImageIOVirtualImage(File file, int imageIndex) {
        this.file = file;
        this.imageIndex = imageIndex;
    }

    /**
     * For images whose file is given later, see {@link #setFile(File)}.
     */
    protected ImageIOVirtualImage() {
        this(null, 0);
    }

    protected void setFile(File file) {
        this.file = file;
    }

    /**
     * @return a reader of the JDK among the given ones where there is one, else the first; null if none
     */
    public static ImageReader chooseReader(Iterator<ImageReader> readers) {
        ImageReader chosen = null;
        while (readers.hasNext()) {
            ImageReader reader = readers.next();
            if (reader.getClass().getModule().isNamed()) {
                return reader;
            }
            if (chosen == null) {
                chosen = reader;
            }
        }
        return chosen;
    }

    @Override
    public synchronized void open() throws IOException, FormatNotSupportedException {
        if (isOpen()) {
            return;
        }
        if (!file.isFile()) {
            throw new IOException("Not a readable file: " + file);
        }
        ImageInputStream stream = ImageIO.createImageInputStream(file);
        if (stream == null) {
            throw new IOException("Cannot read " + file);
        }
        try {
            ImageReader imageReader = chooseReader(ImageIO.getImageReaders(stream));
            if (imageReader == null) {
                throw new FormatNotSupportedException("No image reader for " + file);
            }
            imageReader.setInput(stream);
            int width = imageReader.getWidth(imageIndex);
            int height = imageReader.getHeight(imageIndex);
            slide = new Slide(file.getName(), width, height);
            String format = imageReader.getFormatName();
            secondaryPages = "tif".equalsIgnoreCase(format) || "tiff".equalsIgnoreCase(format)
                    ? TIFFUtil.getSubImagePages(imageReader) : Collections.<SubImageType, Integer>emptyMap();
            secondaryPages.values().remove(imageIndex);
            reader = imageReader;
            input = stream;
        } catch (IOException | FormatNotSupportedException | RuntimeException e) {
            stream.close();
            throw e;
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return reader != null;
    }

    @Override
    public synchronized void close() throws IOException {
        for (VirtualImage secondary : openedSecondaryImages) {
            secondary.close();
        }
        openedSecondaryImages.clear();
        if (reader != null) {
            reader.dispose();
            reader = null;
            slide = null;
            input.close();
            input = null;
        }
    }

    @Override
    public synchronized PhysicalImageProperties getPhysicalSlide() {
        return slide;
    }

    @Override
    protected synchronized BufferedImage readTile(PhysicalLevel level, int tileId) throws IOException {
        if (reader == null) {
            throw new IOException("Not open: " + file);
        }
        int subsampling = (int) Math.round(1.0 / level.getScale());
        int columns = level.getRegion().getColumns();
        int tileWidth = level.getTileSize().getWidth();
        int tileHeight = level.getTileSize().getHeight();
        int x = (tileId % columns) * tileWidth * subsampling;
        int y = (tileId / columns) * tileHeight * subsampling;
        PixelDimension size = slide.getDimensions();
        Rectangle region = new Rectangle(x, y, tileWidth * subsampling, tileHeight * subsampling)
                .intersection(new Rectangle(0, 0, size.getWidth(), size.getHeight()));
        if (region.isEmpty()) {
            throw new IOException("No tile " + tileId + " in " + level);
        }
        ImageReadParam param = reader.getDefaultReadParam();
        param.setSourceRegion(region);
        param.setSourceSubsampling(subsampling, subsampling, 0, 0);
        return reader.read(imageIndex, param);
    }

    @Override
    public synchronized Collection<SubImageType> getAvailableSecondaryImages() {
        return Collections.unmodifiableSet(secondaryPages.keySet());
    }

    @Override
    public synchronized VirtualImage getSecondaryImage(SubImageType type) throws IOException, FormatNotSupportedException {
        Integer page = secondaryPages.get(type);
        if (page == null) {
            throw new IllegalArgumentException(file + " has no " + type + " image");
        }
        VirtualImage secondary = new ImageIOVirtualImage(file, page);
        secondary.open();
        openedSecondaryImages.add(secondary);
        return secondary;
    }

    @Override
    public String toString() {
        return "ImageIOVirtualImage {file: " + file + ", image: " + imageIndex + '}';
    }

    /**
     * The slide: one bright field image of the file's size.
     */
    private static final class Slide implements PhysicalImageProperties {
        private final PixelDimension dimensions;
        private final Image image;

        Slide(String label, int width, int height) {
            this.dimensions = new PixelDimension(width, height);
            this.image = new Image(this, label);
        }

        @Override
        public MagnificationType getMagnificationType() {
            return MagnificationType.DIGITAL;
        }

        @Override
        public ZLevelType getZLevelType() {
            return ZLevelType.DEFAULT;
        }

        @Override
        public double getScale() {
            return 1.0;
        }

        @Override
        public PixelDimension getDimensions() {
            return dimensions;
        }

        @Override
        public Iterable<PhysicalImage> getImages() {
            return Collections.<PhysicalImage>singletonList(image);
        }

        @Override
        public int getImageCount() {
            return 1;
        }

        @Override
        public int getTileRowCount() {
            return image.levels.get(0).getRegion().getRows();
        }

        @Override
        public int getTileColumnCount() {
            return image.levels.get(0).getRegion().getColumns();
        }

        @Override
        public Color getBackgroundColor() {
            return Color.WHITE;
        }
    }

    /**
     * The image, with its pyramid of levels. It is a bright field image: it has no fluorescence channels.
     */
    private static final class Image implements PhysicalImage {
        private final Slide slide;
        private final String label;
        private final List<PhysicalLevel> levels = new ArrayList<PhysicalLevel>();

        Image(Slide slide, String label) {
            this.slide = slide;
            this.label = label;
            int width = slide.dimensions.getWidth();
            int height = slide.dimensions.getHeight();
            for (int subsampling = 1; ; subsampling *= 2) {
                Level level = new Level(this, subsampling,
                        new PixelDimension(ceilDiv(width, subsampling), ceilDiv(height, subsampling)));
                levels.add(level);
                if (level.imageSize.getWidth() <= TILE_SIZE && level.imageSize.getHeight() <= TILE_SIZE) {
                    break;
                }
            }
        }

        private static int ceilDiv(int size, int divisor) {
            return (size + divisor - 1) / divisor;
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public ImageType getImageType() {
            return ImageType.HR_BRIGHT_FIELD;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public double getMagnification() {
            return 1.0;
        }

        @Override
        public RealSize getSize() {
            return new RealSize(0, 0);
        }

        @Override
        public int getChannelCount() {
            return 0;
        }

        @Override
        public double getPixelSize() {
            return 0;
        }

        @Override
        public Iterable<PhysicalLevel> getLevels() {
            return Collections.unmodifiableList(levels);
        }

        @Override
        public PhysicalImageProperties getProperties() {
            return slide;
        }

        @Override
        public int compareTo(PhysicalImage other) {
            return PhysicalImageUtils.compareByMagnification(this, other);
        }
    }

    /**
     * A level of the pyramid: the image read with the given subsampling.
     */
    private static final class Level implements PhysicalLevel {
        private final Image image;
        private final int subsampling;
        private final PixelDimension imageSize;
        private final PixelDimension tileSize;
        private final ImageSize grid;
        private final List<Integer> tileIds = new ArrayList<Integer>();

        Level(Image image, int subsampling, PixelDimension imageSize) {
            this.image = image;
            this.subsampling = subsampling;
            this.imageSize = imageSize;
            this.tileSize = new PixelDimension(Math.min(TILE_SIZE, imageSize.getWidth()),
                    Math.min(TILE_SIZE, imageSize.getHeight()));
            this.grid = new ImageSize(Image.ceilDiv(imageSize.getWidth(), tileSize.getWidth()),
                    Image.ceilDiv(imageSize.getHeight(), tileSize.getHeight()));
            for (int i = 0; i < grid.getColumns() * grid.getRows(); i++) {
                tileIds.add(i);
            }
        }

        @Override
        public int getTileCount() {
            return tileIds.size();
        }

        @Override
        public double getScale() {
            return 1.0 / subsampling;
        }

        @Override
        public double getMagnification() {
            return image.getMagnification() / subsampling;
        }

        @Override
        public double getOverlap() {
            return 0;
        }

        @Override
        public PixelDimension getTileSize() {
            return tileSize;
        }

        @Override
        public PixelDimension getImageSize() {
            return imageSize;
        }

        @Override
        public ImageSize getRegion() {
            return grid;
        }

        @Override
        public MaximumTileDisplacement getMaxTileDisplacement() {
            return new NoTileDisplacement();
        }

        @Override
        public PixelDimension getOffset() {
            return new PixelDimension(0, 0);
        }

        @Override
        public PhysicalImage getImage() {
            return image;
        }

        @Override
        public ScanInfo getScanInfo() {
            return new ScanInfo(0);
        }

        @Override
        public Color getColor() {
            return null;
        }

        @Override
        public boolean isInFocus() {
            return true;
        }

        @Override
        public Iterable<Integer> getTileIds() {
            return Collections.unmodifiableList(tileIds);
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public int compareTo(PhysicalLevel other) {
            return PhysicalImageUtils.compareLevels(this, other);
        }

        @Override
        public String toString() {
            return "Level {subsampling: " + subsampling + ", size: " + imageSize + '}';
        }
    }
}
