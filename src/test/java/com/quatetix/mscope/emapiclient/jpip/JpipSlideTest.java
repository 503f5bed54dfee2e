package com.quatetix.mscope.emapiclient.jpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actiontrigger.ConstantValue;
import actiontrigger.EhpImageProducer;
import actiontrigger.Frame2;
import actiontrigger.ImageDataSource;
import actiontrigger.ImageDisplayContentView;
import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.LayerFactory;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaInfo;
import actiontrigger.MediaInfoClient;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;
import actiontrigger.PriorityExecutor;
import actiontrigger.RenderingController;
import actiontrigger.SettableValue;
import actiontrigger.ThreadedExecutor;
import actiontrigger.TileSetCache;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.emapiclient.provider.CompositeProducerFactory;
import com.quatetix.mscope.emapiclient.provider.DefaultProviderSettings;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.JpipService;

/**
 * The JPIP path of a slide: the stand-in server's JPIP endpoint serves a slide of 12 x 8 coloured
 * blocks of 100 pixels; the producer made for its transport streams the view's data-bins, decodes them
 * and the view renders the blocks, at the fitted level and then at full resolution elsewhere.
 */
public class JpipSlideTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Color block(int column, int row) {
        return new Color(20 * column + 10, 30 * row + 10, 255 - 20 * column);
    }

    @Test
    public void theViewShowsTheSlideStreamedOverJpip() throws Exception {
        BufferedImage source = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = source.createGraphics();
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                g.setColor(block(column, row));
                g.fillRect(column * 100, row * 100, 100, 100);
            }
        }
        g.dispose();
        ImageIO.write(source, "png", new File(folder.getRoot(), "blocks.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/jpip", new JpipService(folder.getRoot())::handle);
        server.start();
        PriorityExecutor decode = new PriorityExecutor(1, "decode");
        PriorityExecutor render = new PriorityExecutor(1, "render");
        ThreadedExecutor downloads = new ThreadedExecutor(1, "download");
        try {
            DefaultProviderSettings settings = new DefaultProviderSettings(new TileSetCache(), decode, render, downloads, 196608, 0.5);
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/jpip?mediaId=1");
            MediaReference reference = new UrlMediaReference(url, MediaIdentifierFactory.parse(url.getQuery()));
            MediaInfo info = (MediaInfo) new MediaInfoClient(settings, "test").execute(reference);
            assertEquals("jpip", info.getTransport());

            PixelDimension viewSize = new PixelDimension(600, 400);
            SettableValue<ImageRequest> request = new SettableValue<>(new ImageRequestValue(
                    LayerFactory.create(viewSize, info.getMetadata()), RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION, viewSize));
            ImageDataSource data = new ImageDataSource(new SettableValue<>(slide(reference, info)), request,
                    new SettableValue<>(ImageSelection.DEFAULT_IMAGE_SELECTION),
                    new CompositeProducerFactory(settings, EhpImageProducer.FACTORY, JpipImageProviders.JPIP_PROVIDER));
            ImageDisplayContentView view = new ImageDisplayContentView();
            RenderingController rendering = new RenderingController(data, view, settings, request,
                    new ConstantValue<>(Color.WHITE), new String[0], new String[0]);
            try {
                assertTrue("the fitted view does not show the slide", shows(view, 0, 0, 0.5));

                Layer full = info.getMetadata().getBaseTileLevel().getValue();
                request.set(new ImageRequestValue(full, new RelativeLocation(0.75, 0.625), MediaExtractOptions.NO_ROTATION, viewSize));
                assertTrue("the view at full resolution does not show its part of the slide", shows(view, 600, 300, 1.0));
            } finally {
                rendering.destroy();
                data.destroy();
            }
        } finally {
            server.stop(0);
            decode.destroy();
            render.destroy();
            downloads.destroy();
        }
    }

    /**
     * Waits for a rendered frame whose pixel (x, y) shows the slide's pixel (x0 + x / scale, y0 + y / scale).
     */
    private static boolean shows(ImageDisplayContentView view, int x0, int y0, double scale) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            final BufferedImage[] shown = new BufferedImage[1];
            final Frame2[] frame = new Frame2[1];
            view.consume((image, value) -> {
                shown[0] = image;
                frame[0] = value;
            });
            if (shown[0] != null && frame[0].isReady() && matches(shown[0], x0, y0, scale)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(BufferedImage shown, int x0, int y0, double scale) {
        for (int y = 5; y < shown.getHeight(); y += 10) {
            for (int x = 5; x < shown.getWidth(); x += 10) {
                int sx = (int) (x0 + x / scale);
                int sy = (int) (y0 + y / scale);
                if (sx % 100 < 4 || sx % 100 > 96 || sy % 100 < 4 || sy % 100 > 96) {
                    continue;
                }
                Color expected = block(sx / 100, sy / 100);
                Color actual = new Color(shown.getRGB(x, y));
                if (Math.abs(expected.getRed() - actual.getRed()) + Math.abs(expected.getGreen() - actual.getGreen())
                        + Math.abs(expected.getBlue() - actual.getBlue()) > 24) {
                    return false;
                }
            }
        }
        return true;
    }

    private static DisplayedSlideDescription slide(final MediaReference reference, final MediaInfo info) {
        return new DisplayedSlideDescription() {
            @Override
            public MediaReference getMediaReference() {
                return reference;
            }

            @Override
            public MediaInfo getInfo() {
                return info;
            }

            @Override
            public Metadata getMetadata() {
                return info.getMetadata();
            }

            @Override
            public MediaState getStatus() {
                return MediaState.AVAILABLE;
            }

            @Override
            public Media getMedia() {
                return Media.EMPTY;
            }

            @Override
            public Layer getLayer() {
                return MetadataFactory.NO_LAYER;
            }
        };
    }
}
