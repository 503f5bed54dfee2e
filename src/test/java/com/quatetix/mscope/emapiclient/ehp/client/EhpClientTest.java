/*
 * Drives EhpClient against a local HttpServer that records each query string and returns a set
 * answer, to check which tiles a view asks for in its tiles= request. The slide comes from the
 * SLIDE info text, parsed into a single-level layer. The client shares a tile cache, and tiles
 * already in that cache must be left out of requests. RUN_NOW runs the enqueued work at once, so
 * the tests can read queries straight after show.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import static org.junit.Assert.assertEquals;

import actiontrigger.ExecutableSink;
import actiontrigger.ImageRequestImpl;
import actiontrigger.Layer;
import actiontrigger.MediaInfoClient;
import actiontrigger.MediaInfoImpl;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.Tile;
import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileSetCache;
import actiontrigger.TileSourceId;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The tiles= request that a view of a slide sends to the EHP server. */
public class EhpClientTest {
    /** 2048 px square in 256 px tiles. */
    static final String SLIDE = "media.mediaType=SLIDE\nphysical.width=2048\nphysical.height=2048\n"
            + "physical.imageCount=1\nimage.0.levelCount=1\nimage.0.level.0.width=2048\nimage.0.level.0.height=2048\n"
            + "image.0.level.0.tileWidth=256\nimage.0.level.0.tileHeight=256\n";

    /**
     * Runs each enqueued executable at once on the calling thread. Every submit is dropped, so
     * only work passed to enqueue ever runs.
     */
    private static final ExecutableSink RUN_NOW = new ExecutableSink() {
        public void enqueue(ProcessExecutable operation) { operation.execute(); }
        public <R> void submit(Task<R> operation) { }
        public <I, R> void submit(Operation<I, R> operation, I input) { }
        public void submit(Runnable operation) { }
    };

    /**
     * Written by the server's thread and read by the test, so it is a thread-safe list.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /**
     * A view cache from a new pool. Tiles put here count as already loaded, and the client leaves
     * them out of its requests.
     */
    private final Cache<TileId, Tile> cache = new TileSetCache().getValue(MediaReference.EMPTY);
    /**
     * By default the answer is only a closing multipart boundary with no parts. The cut-off test
     * replaces it before it calls show.
     */
    private String answer = "--abracadabra--\r\n";
    private HttpServer server;
    private EhpClient client;
    private Layer slide;

    static Layer layer(String info) throws Exception {
        MediaInfoImpl media = new MediaInfoImpl(MediaReference.EMPTY);
        // The instance initializer of an anonymous subclass calls parseInfoResponse to fill media
        // from the info text. The client object itself is not kept.
        new MediaInfoClient(ProviderSettings.DEFAULT, "t") {
            {
                parseInfoResponse(info.getBytes(StandardCharsets.UTF_8), media);
            }
        };
        Metadata metadata = media.getMetadata();
        // The layer for the base tile level of the default node. Every view below is built from
        // it.
        return metadata.createLayer(metadata.getBaseTileLevel(), metadata.getDefaultNode());
    }

    /** A client of the slide on a server that records the queries and gives the answer set. */
    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery keeps the query exactly as it was sent, without percent-decoding, so the
            // expected strings use the client's own encoding.
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/slide?id=7");
        // The clock always reads 0, failures are ignored, and both executors run work on the
        // calling thread.
        client = new EhpClient(url, cache, FailureHandler.NOOP, () -> 0L, RUN_NOW, RUN_NOW, false);
        slide = layer(SLIDE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Shows the 400x300 view centred on (x, 1024). */
    private void show(int x, boolean continuous) {
        // For x = 1024 the 400x300 view spans 824..1224 by 874..1174. Divided by 256, that is
        // columns 3..4 and rows 3..4.
        client.applyPosition(client.createPosition(new ImageRequestImpl(slide, new PixelLocation(x, 1024),
                MediaExtractOptions.NO_ROTATION, new PixelDimension(400, 300)), ImageSelection.ALL_IMAGE_SELECTION, continuous));
    }

    private void cache(int column, int row) {
        TileId id = new TileId(TileSourceId.of(0, 0, 0), new TileCoordinate(column, row));
        cache.put(id, new Tile(id, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
    }

    // the view needs tiles 3..4 x 3..4, the 40 % larger ring adds 2 and 5 x 3..4
    @Test
    public void asksTheViewThenTheRingInSpiralsLeavingOutCachedTiles() {
        cache(2, 4);
        show(1024, true);
        // The source 0:0:0 comes first, then column:row pairs, where an empty part repeats the
        // previous value. So the query reads 3:3, 4:3, 3:4, 4:4 for the view, then 2:3, 5:4, 5:3
        // for the ring. 2:4 is cached and left out.
        assertEquals(Arrays.asList("id=7&tiles=0:0:0:3:3,4:,3:4,4:,2:3,5:4,:3,"), queries);
    }

    @Test
    public void oneShotViewAsksNoRing() {
        show(1024, false);
        // With continuous false, only the four tiles of the view are requested.
        assertEquals(Arrays.asList("id=7&tiles=0:0:0:3:3,4:,3:4,4:,"), queries);
    }

    @Test
    public void sameViewIsAskedOnce() {
        // Repeating a position asks for nothing new. 1536 moves the view to 1336..1736, which is
        // columns 5..6, and asks once more, so there are two queries.
        show(1024, true);
        show(1024, true);
        show(1536, true);
        assertEquals(2, queries.size());
    }

    @Test
    public void fullyCachedViewSendsNoRequest() {
        // Caches the view and the ring, columns 2..5 by rows 3..4, so there is nothing left to ask
        // for.
        for (int column = 2; column <= 5; column++) {
            cache(column, 3);
            cache(column, 4);
        }
        show(1024, true);
        assertEquals(0, queries.size());
    }

    @Test
    public void tileOfAnotherSourceIsWrittenInFull() throws Exception {
        Set<TileTag> tags = new LinkedHashSet<>();
        for (int plane = 0; plane < 2; plane++) {
            // Two planes of source 0:1 at one coordinate. The second differs only in plane, and
            // the test expects it written with its full source and coordinate.
            tags.add(new TileTag(new TileId(TileSourceId.of(0, 1, plane), new TileCoordinate(5, 3)), null));
        }
        // Uses MultiTileTaggedURLProvider directly, with no server. The base URL has no query, so
        // tiles= comes right after the '?'.
        URL url = new MultiTileTaggedURLProvider(new URL("http://h/s")).create(new MultiTileRequest(tags, null)).getSource();
        assertEquals("http://h/s?tiles=0:1:0:5:3,0:1:1:5:3,", url.toExternalForm());
    }

    @Test
    public void tileCutOffInTransitIsAskedAgain() {
        // A complete part naming tile 3:3 is followed by an image part that declares 100 bytes, of
        // which only 4 arrive. The tile is therefore cut off.
        answer = "--abracadabra\r\nContent-Type: text/plain\r\n\r\nx=3\r\ny=3\r\nimage=0\r\nlayer=0\r\nzlevel=0\r\n"
                + "--abracadabra\r\nContent-Type: image/jpeg\r\nContent-Length: 100\r\n\r\nJPEG";
        show(1024, false);
        show(1100, false); // tiles 3..5 x 3..4
        // The new view spans 900..1300, which is columns 3..5. With the repeated parts filled in,
        // the query asks for 4:3, 5:3, 3:3, 3:4, 4:4, 5:4, so the cut-off 3:3 was not kept in the
        // cache.
        assertEquals("id=7&tiles=0:0:0:4:3,5:,3:,:4,4:,5:,", queries.get(1));
    }
}
