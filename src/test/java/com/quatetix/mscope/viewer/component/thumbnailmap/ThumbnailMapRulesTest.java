/*
 * Tests the thumbnail map against the test slide of NavigationRulesTest. mapFrame serves a 120 x
 * 80 overview from a local HTTP server to a ThumbnailImageDisplayView and polls until the
 * display's frame is valid. outline paints a ViewportIndicator for a view onto an image of the
 * map's size and measures the painted pixels. The first test maps the outline's centre back to the
 * slide through MousePosition for an unturned and a turned map, then checks the map's corners. The
 * second checks PositionOverlayComponent.describe in millimetres, in pixels when the slide has no
 * pixel size, and empty when no slide is shown.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import static org.junit.Assert.assertEquals;

import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.SlideInfoMetadata;
import actiontrigger.ViewFrame;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.viewer.common.imaging.display.MousePosition;
import com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest;

import com.sun.net.httpserver.HttpServer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The rules of the thumbnail map, on the slide of 1200 x 800 pixels of 0.5 um with an overview of 120 x 80:
 * a place on the map is a place on the slide, and the view of the slide is outlined where it lies on the map.
 */
public class ThumbnailMapRulesTest {

    /**
     * Runs enqueued executables and plain runnables at once on the calling thread, while Task and
     * Operation submissions do nothing.
     */
    private static final ExecutableSink RUN_NOW = new ExecutableSink() {
        public void enqueue(ProcessExecutable operation) { operation.execute(); }
        public <R> void submit(Task<R> operation) { }
        public <I, R> void submit(Operation<I, R> operation, I input) { }
        public void submit(Runnable operation) { operation.run(); }
    };

    @Test
    public void aPlaceOnTheMapIsThePlaceOnTheSlideWhereTheViewIsOutlined() throws Exception {
        // Both rotations go through the same checks; with ROTATE_90 the map's frame is 80 x 120.
        for (MediaExtractOptions rotation : new MediaExtractOptions[] { MediaExtractOptions.NO_ROTATION, MediaExtractOptions.ROTATE_90 }) {
            Frame2 map = mapFrame(rotation);
            assertEquals(turned(120, 80, rotation), map.getSize());

            // a view at half resolution of 200 x 100 pixels around (0.25, 0.75): a third by a quarter of the slide
            Frame2 view = new ViewFrame(new ImageRequestValue(NavigationRulesTest.at(0.5), new RelativeLocation(0.25, 0.75),
                    rotation, new PixelDimension(200, 100)), true);
            // At scale 0.5, the 200 x 100 screen pixels of the view cover 400 x 200 slide pixels,
            // which are 400/1200 and 200/800 of the slide.
            Rectangle outline = outline(view, map);
            // The outline's centre is rounded to a whole map pixel; the tolerance of 0.02 is 2.4
            // pixels across the 120 of the map.
            Point centre = new Point((int) Math.round(outline.getCenterX()), (int) Math.round(outline.getCenterY()));
            RelativeLocation onSlide = new MousePosition(centre, map).getRelativeLocation();
            assertEquals(rotation + " x", 0.25, onSlide.getX(), 0.02);
            assertEquals(rotation + " y", 0.75, onSlide.getY(), 0.02);
            // the map turns with the view, so the outline is the view's shape on screen: 40 x 20 pixels of the map
            assertEquals(rotation + " width", 40, outline.width, 3);
            assertEquals(rotation + " height", 20, outline.height, 3);
        }
        // the corners of the map are the corners of the slide
        Frame2 map = mapFrame(MediaExtractOptions.NO_ROTATION);
        assertEquals(new RelativeLocation(0, 0), new MousePosition(new Point(0, 0), map).getRelativeLocation());
        // The point at the map's full size, (120, 80), is the slide's far corner (1, 1), so the
        // map spans the whole slide.
        assertEquals(new RelativeLocation(1, 1), new MousePosition(new Point(120, 80), map).getRelativeLocation());
    }

    @Test
    public void thePositionReadoutIsTheViewsCentreOnTheSlideInMillimetresOrPixels() throws Exception {
        // ROTATE_90 leaves the readout in slide coordinates, and 150 um and 300 um are shown in
        // millimetres with two decimals.
        Frame2 view = new ViewFrame(new ImageRequestValue(NavigationRulesTest.at(0.5), new RelativeLocation(0.25, 0.75),
                MediaExtractOptions.ROTATE_90, new PixelDimension(200, 100)), true);
        // 300, 600 pixels of 0.5 um
        assertEquals("0.15 mm, 0.30 mm", PositionOverlayComponent.describe(view));

        // This metadata gives sizes and a magnification but no pixel size, and the expected
        // readout is in pixels of the base level.
        Metadata unknownPixelSize = SlideInfoMetadata.of("physical.width=1200\nphysical.height=800\nphysical.imageCount=1\n"
                + "image.0.magnification=20\nimage.0.levelCount=1\nimage.0.level.0.width=1200\nimage.0.level.0.height=800\n");
        // The base tile level supplies a layer of the 1200 x 800 image, so the centre (0.25, 0.75)
        // converts to pixel (300, 600).
        Layer layer = unknownPixelSize.getBaseTileLevel().getValue();
        view = new ViewFrame(new ImageRequestValue(layer, new RelativeLocation(0.25, 0.75), MediaExtractOptions.NO_ROTATION,
                new PixelDimension(200, 100)), true);
        assertEquals("300 px, 600 px", PositionOverlayComponent.describe(view));
        assertEquals("no slide shown", "", PositionOverlayComponent.describe(Frame2.EMPTY));
    }

    /** The frame of the map, drawn by the map's display from the overview image. */
    private Frame2 mapFrame(MediaExtractOptions rotation) throws Exception {
        // the overview image, from a server as the map downloads it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A black 120 x 80 PNG is kept in memory and sent again for every request.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 takes a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same image; the response length is set to the PNG's size, and close
        // ends the exchange.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The server checks neither path nor query, so the URL only has to reach it.
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/slide?size=applet");
        // Constant values fix the URL, the rotation, the value 1.0 and the slide, and RUN_NOW runs
        // the display's executables and runnables on the calling thread.
        ThumbnailImageDisplayView display = new ThumbnailImageDisplayView(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB),
                new ConstantValue<>(url), new ConstantValue<>(rotation), new ConstantValue<>(1.0), new ConstantValue<>(slide()),
                FailureHandler.NOOP, RUN_NOW, 50, 500);
        try {
            // A one-element array lets the anonymous consumer store the frame it receives.
            Frame2[] frame = { Frame2.EMPTY };
            // the overview image is shown on the event thread once it is read
            for (int i = 0; i < 50 && !frame[0].isValid(); i++) {
                // The empty invokeAndWait returns only after the events queued before it have run
                // on the event thread.
                SwingUtilities.invokeAndWait(() -> { });
                display.getFrameObservable().consume(new ImageObservable.ValueConsumer<Frame2>() {
                    @Override
                    public void accept(BufferedImage image, Frame2 value) {
                        frame[0] = value;
                    }
                });
                // The loop sleeps 100 ms only while the frame is invalid; after 50 rounds it
                // returns whatever frame it holds, even an invalid one.
                Thread.sleep(frame[0].isValid() ? 0 : 100);
            }
            return frame[0];
        } finally {
            // The display is destroyed and the server stopped only after the frame is taken, and
            // stop(0) does not wait for open exchanges.
            display.destroy();
            server.stop(0);
        }
    }

    /** The bounds of the outline the viewport indicator draws on the map for the view. */
    private static Rectangle outline(Frame2 view, Frame2 map) {
        // A new ARGB image starts fully transparent, so only what the indicator paints has any
        // alpha.
        BufferedImage image = new BufferedImage(map.getSize().getWidth(), map.getSize().getHeight(), BufferedImage.TYPE_INT_ARGB);
        ViewportIndicator indicator = new ViewportIndicator(new ConstantValue<>(view));
        indicator.paint(image.createGraphics(), map.getSize(), map);
        indicator.destroy();
        Rectangle bounds = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The top byte of an ARGB pixel is its alpha, and only pixels above 100 out of 255
                // count toward the bounds.
                if ((image.getRGB(x, y) >>> 24) > 100) {
                    // The bounds grow by the union of one-pixel rectangles, and they stay null
                    // when nothing was painted.
                    bounds = bounds == null ? new Rectangle(x, y, 1, 1) : bounds.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return bounds;
    }

    private static DisplayedSlideDescription slide() {
        // Only the metadata, the layer and the status describe the test slide; the reference, the
        // info and the media are EMPTY constants.
        return new DisplayedSlideDescription() {
            public MediaReference getMediaReference() { return MediaReference.EMPTY; }
            public MediaInfo getInfo() { return MediaInfo.EMPTY; }
            public Metadata getMetadata() { return NavigationRulesTest.SLIDE; }
            public MediaState getStatus() { return MediaState.AVAILABLE; }
            public Media getMedia() { return Media.EMPTY; }
            public Layer getLayer() { return NavigationRulesTest.SLIDE.getBaseTileLevel().getValue(); }
        };
    }

    private static PixelDimension turned(int width, int height, MediaExtractOptions rotation) {
        // Only ROTATE_90 swaps the sides, so 120 x 80 becomes 80 x 120.
        return rotation == MediaExtractOptions.ROTATE_90 ? new PixelDimension(height, width) : new PixelDimension(width, height);
    }
}
