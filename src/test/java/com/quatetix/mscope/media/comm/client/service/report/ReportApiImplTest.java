package com.quatetix.mscope.media.comm.client.service.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.ImagePosition2;
import actiontrigger.ImagePositionImpl;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.Pair;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/** ReportApiImpl against the stand-in server's Report service. */
public class ReportApiImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private ReportApi api;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new MediaCommService(folder.getRoot()).register(server);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        api = new ReportApiImpl(new MediaCommClient(base + MediaCommService.PATH));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private MediaReference media(int mediaId) throws Exception {
        return new UrlMediaReference(new URL(base + "/slide?mediaId=" + mediaId), MediaIdentifierFactory.parse("mediaId=" + mediaId));
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR), "png", out);
        return out.toByteArray();
    }

    @Test
    public void imageTakenFromAViewIsKeptInTheMediasReport() throws Exception {
        ImagePosition2 view = new ImagePositionImpl(2.5, new RelativeLocation(0.25, 0.75),
                new DoubleRect(0.1, 0.2, 0.3, 0.4), new PixelDimension(640, 480), 3, 90);
        byte[] image = png(400, 200);

        ReportImage created = api.createImage(media(1), image, view);

        Iterator<ReportImage> listed = api.listImages(media(1)).iterator();
        ReportImage first = listed.next();
        assertFalse(listed.hasNext());
        assertEquals(created.getId(), first.getId());
        assertEquals(media(1).getIdentifier(), first.getMediaIdentifier());
        ImagePosition2 position = first.getImagePosition();
        assertEquals(2.5, position.getRelativeMagnificationIndex(), 0);
        assertEquals(new RelativeLocation(0.25, 0.75), position.getCenter());
        assertEquals(new DoubleRect(0.1, 0.2, 0.3, 0.4), position.getCanvasArea());
        assertEquals(new PixelDimension(640, 480), position.getViewport());
        assertEquals(3, position.getZLevel());
        assertEquals(90, position.getRotation(), 0);
        assertArrayEquals(image, api.getImageData(media(1), created.getId()));
        Pair<Integer, byte[]> thumbnail = api.getThumbnails(media(1)).iterator().next();
        assertEquals(Integer.valueOf(created.getId()), thumbnail.first);
        assertEquals(100, ImageIO.read(new ByteArrayInputStream(thumbnail.second)).getWidth());
        assertFalse(api.listImages(media(2)).iterator().hasNext());

        api.deleteImage(media(1), created.getId());

        assertFalse(api.listImages(media(1)).iterator().hasNext());
    }

    @Test
    public void refusedCallIsAReportApiException() throws Exception {
        try {
            api.getImageData(media(1), 7);
            fail("a ReportApiException was expected");
        } catch (ReportApiException e) {
            assertTrue(e.getCause() instanceof MediaCommException);
            assertTrue(e.getCause().getMessage().contains("404"));
        }
    }

    @Test
    public void unreadableAnswerIsAReportApiException() throws Exception {
        server.createContext("/garbage", exchange -> {
            byte[] body = {(byte) 0xff, 0x01, 0x02};
            exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ReportApi garbage = new ReportApiImpl(new MediaCommClient(base + "/garbage"));
        try {
            garbage.listImages(media(1));
            fail("a ReportApiException was expected");
        } catch (ReportApiException e) {
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }
}
