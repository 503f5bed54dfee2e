package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The bounds of an extracted region: selected on the slide, it is cut from the image of the view where the
 * view shows it, and only as far as the view shows it.
 */
public class ExtractImageExportHandlerTest {

    /** A view of 400 x 300 pixels showing a slide of 1600 x 1200 pixels from its point (600, 500). */
    private static final Frame2 VIEW = new Frame2() {
        public PixelDimension getSize() { return new PixelDimension(400, 300); }
        public PixelLocation getOffset() { return new PixelLocation(600, 500); }
        public PixelDimension getBoundingSize() { return new PixelDimension(1600, 1200); }
        // Only size, offset and bounding size matter to the crop, and the rest are taken from
        // Frame2.EMPTY.
        public DoubleRect getBounds() { return Frame2.EMPTY.getBounds(); }
        public Layer getLayer() { return Frame2.EMPTY.getLayer(); }
        public MediaExtractOptions getExtractOptions() { return Frame2.EMPTY.getExtractOptions(); }
        public PointFactory getPointFactory() { return Frame2.EMPTY.getPointFactory(); }
        public FrameMetrics getMetrics() { return Frame2.EMPTY.getMetrics(); }
        public boolean isValid() { return true; }
        public boolean isReady() { return true; }
    };

    /**
     * The image has the view's size because it is what the view shows.
     */
    private final BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);

    @Test
    public void aRegionInsideTheViewIsCutWhereTheViewShowsIt() {
        // slide pixels 700..900 x 600..720
        BufferedImage region = ExtractImageExportHandler.crop(image,
                ExtractImageExportHandler.inImage(new DoubleRect(700 / 1600.0, 600 / 1200.0, 200 / 1600.0, 120 / 1200.0), VIEW));
        // Width 200 and height 120 fit within 400 x 300, so nothing is cut off.
        assertEquals(200, region.getWidth());
        assertEquals(120, region.getHeight());
        // Slide x 700 minus the view offset 600 gives x 100 in the image. Likewise, slide y 600
        // minus 500 gives y 100.
        assertEquals(100, region.getMinX() + offsetX(region));
    }

    @Test
    public void aRegionReachingOutOfTheViewIsCutAtItsEdge() {
        // slide pixels 500..700 x 700..1000: the view ends at x 600 on the left and y 800 below
        BufferedImage region = ExtractImageExportHandler.crop(image,
                ExtractImageExportHandler.inImage(new DoubleRect(500 / 1600.0, 700 / 1200.0, 200 / 1600.0, 300 / 1200.0), VIEW));
        // Slide x 500..700 is cut to 600..700, which is 100 wide. Slide y 700..1000 is image y
        // 200..500, cut at 300, which is 100 tall.
        assertEquals(100, region.getWidth());
        assertEquals(100, region.getHeight());
    }

    @Test
    public void aRegionOutsideTheViewGivesNothing() {
        // Slide pixels 0..160 x 0..120 lie wholly left of and above the view, which starts at
        // (600, 500), so no region exists.
        assertNull(ExtractImageExportHandler.crop(image,
                ExtractImageExportHandler.inImage(new DoubleRect(0, 0, 0.1, 0.1), VIEW)));
    }

    /** @return where the sub-image starts in the image */
    private static int offsetX(BufferedImage region) {
        // A sub-image shares the raster of its image, and the raster's translation is minus the
        // sub-image's origin. Negating the translation gives the x where the sub-image starts.
        return region.getRaster().getSampleModelTranslateX() * -1;
    }
}
