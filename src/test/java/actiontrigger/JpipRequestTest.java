/*
 * Runs a JpipRequestGenerator against a local HttpServer and checks the query parameters of the
 * requests it sends for one view. Every answer ends with a three-byte message whose middle byte
 * comes from eorCodes, or 2 when none is queued, and each parsed query goes to the requests queue
 * that the tests poll. The first request asks for a channel with cnew; the JPIP-cnew header names
 * it C1, and the next request uses it. After answer code 4 the same qid is sent again; after code
 * 1 nothing more follows.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The JPIP requests a view makes, against a server that records them and ends each answer with the
 * EOR code it is given (2, window done, when none).
 */
public class JpipRequestTest {

    /**
     * Two levels of a 1200 x 800 slide, full scale and half scale (600 x 400), both in 256-pixel
     * tiles.
     */
    private static final String INFO = "physical.width=1200\nphysical.height=800\nphysical.imageCount=1\n"
            + "image.0.levelCount=2\n"
            + "image.0.level.0.scale=1\nimage.0.level.0.width=1200\nimage.0.level.0.height=800\n"
            + "image.0.level.0.tileWidth=256\nimage.0.level.0.tileHeight=256\n"
            + "image.0.level.1.scale=0.5\nimage.0.level.1.width=600\nimage.0.level.1.height=400\n"
            + "image.0.level.1.tileWidth=256\nimage.0.level.1.tileHeight=256\n";

    private HttpServer server;
    /**
     * Filled on the server's threads and polled with timeouts by the test thread, hence a blocking
     * queue.
     */
    private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    /**
     * Codes queued by a test are used one per answer, in order; an empty queue means 2.
     */
    private final ConcurrentLinkedQueue<Integer> eorCodes = new ConcurrentLinkedQueue<>();
    private JpipRequestGenerator generator;
    private Layer layer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jpip", this::answer);
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/jpip?mediaId=1");
        generator = new JpipRequestGenerator(new JavaUrlKey(url), new JpipDataCache(), DoubleRect.EMPTY, new ConnectionPool());
        SlideMetadata info = new SlideMetadata("test", new ByteArrayInputStream(INFO.getBytes(StandardCharsets.UTF_8)));
        // The top tile level's layer; the fsiz of 600,400 in the first request shows it is the
        // half-scale level.
        layer = MetadataFactory.create(info.getPhysicalSlide(), DoubleRect.EMPTY, 0, 0).getTopTileLevel().getValue();
    }

    @After
    public void tearDown() {
        generator.stop();
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // Only a request asking for a new channel gets the header naming channel C1.
        if (query.containsKey("cnew")) {
            exchange.getResponseHeaders().set("JPIP-cnew", "cid=C1,path=jpip,transport=http");
        }
        Integer code = eorCodes.poll();
        // The message the generator reads at the end of each answer: 0, the code, 0.
        byte[] eor = { 0, (byte) (code != null ? code : 2), 0 };
        exchange.sendResponseHeaders(200, eor.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(eor);
        }
        // The query is recorded only after the body is written and closed, so a request the test
        // polls has already been answered.
        requests.add(query);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            // Limit 2 keeps any "=" inside a value with the value.
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A view of 200 x 100 pixels of the half-resolution layer, centred at (450, 200). */
    private com.quatetix.mscope.emapiclient.jpip.JpipRequest view() {
        // The centre (0.75, 0.5) of the 600 x 400 level is (450, 200); a 200 x 100 window around
        // it starts at (450 - 100, 200 - 50) = (350, 150), the roff checked below.
        return generator.createRequest(new ImageRequestValue(layer, new RelativeLocation(0.75, 0.5),
                MediaExtractOptions.NO_ROTATION, new PixelDimension(200, 100)));
    }

    @Test
    public void aViewAsksForItsWindowOfTheLevel() throws Exception {
        generator.submit(view());

        // poll returns null if no request comes within 10 seconds, and the next line then fails.
        Map<String, String> first = requests.poll(10, TimeUnit.SECONDS);
        assertEquals("http", first.get("cnew"));
        assertNull(first.get("cid"));
        assertEquals("1", first.get("mediaId"));
        // fsiz is the half-scale level's size; roff and rsiz are the window worked out in view().
        assertEquals("600,400,closest", first.get("fsiz"));
        assertEquals("350,150", first.get("roff"));
        assertEquals("200,100", first.get("rsiz"));
        assertEquals("1", first.get("qid"));
        assertEquals("fullwindow/r", first.get("pref"));
        assertEquals("0", first.get("stream"));

        // the channel the server opened carries the window again
        Map<String, String> second = requests.poll(10, TimeUnit.SECONDS);
        assertEquals("C1", second.get("cid"));
        assertFalse(second.containsKey("cnew"));
        assertEquals("350,150", second.get("roff"));
    }

    @Test
    public void aByteLimitAsksForTheWindowAgain() throws Exception {
        generator.submit(view());
        // Takes out the two requests of the first view, the cnew one and the one on channel C1.
        requests.poll(10, TimeUnit.SECONDS);
        requests.poll(10, TimeUnit.SECONDS);

        // The next answer ends with code 4, so qid 2 is sent once more and the default code 2 ends
        // it.
        eorCodes.add(4);
        generator.submit(view());
        assertEquals("2", requests.poll(10, TimeUnit.SECONDS).get("qid"));
        assertEquals("2", requests.poll(10, TimeUnit.SECONDS).get("qid"));

        // Code 1 ends this request with no repeat: after qid 3 nothing more arrives within half a
        // second.
        eorCodes.add(1);
        generator.submit(view());
        assertEquals("3", requests.poll(10, TimeUnit.SECONDS).get("qid"));
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
    }
}
