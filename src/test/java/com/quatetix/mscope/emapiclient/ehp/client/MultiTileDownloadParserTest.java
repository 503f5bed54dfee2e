/*
 * Tests a parser that reads tiles, as they arrive, from a multipart response to a multi-tile
 * request. Each test writes a response into a byte buffer, using part() for each tile. A tile is
 * two parts: a text/plain part of key=value tags, then an image part with its own Content-Type and
 * Content-Length. reader() hands the buffer to the parser through a stream that yields at most two
 * bytes per read, and readNext then gives one tile at a time, or null. The request built in the
 * constructor is the one the reader is created for; the supplier passed to the parser says which
 * request is current, and a mismatch drops the stream.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import actiontrigger.ImagePosition;
import actiontrigger.ImageRequestImpl;
import actiontrigger.RawImageData;
import actiontrigger.TileSourceId;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser.ItemReader;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

/** The multipart tile stream (--abracadabra) answering a multi-tile request, read as it arrives. */
public class MultiTileDownloadParserTest {
    /**
     * Accumulates the response bytes. reader() copies it with toByteArray, so everything a test
     * writes must come before reader() is called.
     */
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    private final MultiTileRequest request;

    public MultiTileDownloadParserTest() throws Exception {
        ImageRequestImpl view = new ImageRequestImpl(EhpClientTest.layer(EhpClientTest.SLIDE), new PixelLocation(256, 256),
                MediaExtractOptions.NO_ROTATION, new PixelDimension(512, 512));
        request = new MultiTileRequest(Collections.emptySet(), new ImagePosition(view, PixelRectangle.EMPTY,
                PixelRectangle.EMPTY, TileSetCollection.EMPTY, TileSetCollection.EMPTY, ImageSelection.ALL_IMAGE_SELECTION));
    }

    /**
     * ISO-8859-1 maps each char to exactly one byte, so a String's length() is its byte count and
     * can be passed as a Content-Length.
     */
    private void write(String text) {
        stream.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Writes one tile under the boundary abracadabra: the tags part, then the image part. The
     * length is a separate argument so a test can declare a length that differs from the body, and
     * the body may carry the CRLF that ends the part.
     */
    private void part(String tags, String type, int length, String body) {
        write("--abracadabra\r\nContent-Type: text/plain\r\n\r\n" + tags + "--abracadabra\r\nContent-Type: " + type
                + "\r\nContent-Length: " + length + "\r\n\r\n" + body);
    }

    /** Reads the stream written, handed out at most two bytes a read as a slow network does. */
    private ItemReader<RawImageData<DownloadedTileTag>> reader(MultiTileRequest current) {
        // The lambda tells the parser which request is current, while createReader gets the field;
        // passing a different current request simulates a response to a request that was
        // superseded.
        return new MultiTileDownloadParser(() -> current, new TileDownloadProgressTracker())
                .createReader(new ByteArrayInputStream(stream.toByteArray()) {
                    @Override
                    public synchronized int read(byte[] b, int off, int len) {
                        // Capping every read at two bytes splits boundary lines, headers and
                        // bodies across reads, so the parser must keep state between reads.
                        return super.read(b, off, Math.min(len, 2));
                    }
                }, request);
    }

    @Test
    public void readsTilesByTheirLengthFromASplitStream() throws Exception {
        // The body embeds a CRLF and a boundary line: 2 + 13 + 2 + 4 = 21 bytes. Only reading
        // exactly Content-Length bytes keeps the false boundary inside the tile data.
        String body = "\r\n--abracadabra\r\nJPEG";
        part("absY=256\r\ny=1\r\nx=0\r\nlayer=0\r\nzlevel=0\r\nimage=0\r\nabsX=0\r\n", "image/jpeg", body.length(), body + "\r\n");
        // This tile has no absX or absY tag and asks for layer 3, which the request never named;
        // the asserts below expect absX -1 and a null segment.
        part("x=1\r\ny=0\r\nimage=0\r\nlayer=3\r\nzlevel=0\r\n", "image/png", 1, "P\r\n");
        write("--abracadabra--\r\n");
        ItemReader<RawImageData<DownloadedTileTag>> reader = reader(request);

        RawImageData<DownloadedTileTag> tile = reader.readNext();
        assertArrayEquals(body.getBytes(StandardCharsets.ISO_8859_1), tile.getData());
        assertEquals(0, tile.getPayload().getTileId().getColumn());
        assertEquals(1, tile.getPayload().getTileId().getRow());
        assertEquals(256, tile.getPayload().getAbsY());
        assertEquals(TileSourceId.of(0, 0, 0), tile.getPayload().getSegment().getSourceId());

        tile = reader.readNext();
        assertArrayEquals(new byte[] {'P'}, tile.getData());
        assertEquals(-1, tile.getPayload().getAbsX());
        assertNull("layer 3 was not requested", tile.getPayload().getSegment());
        // The closing boundary "--abracadabra--" ends the stream, so no third tile.
        assertNull(reader.readNext());
    }

    @Test
    public void partThatIsNoImageGivesNoTile() throws Exception {
        part("x=0\r\ny=0\r\n", "text/html", 1, "<\r\n");
        write("--abracadabra--\r\n");
        assertNull(reader(request).readNext());
    }

    @Test
    public void truncatedBodyGivesNoTile() throws Exception {
        // Content-Length promises 10 bytes but only 3 follow and no closing boundary comes, so the
        // parser gives no partial tile.
        part("x=0\r\ny=0\r\n", "image/jpeg", 10, "JPE");
        assertNull(reader(request).readNext());
    }

    @Test
    public void streamOfAnOlderRequestIsDropped() throws Exception {
        part("x=0\r\ny=0\r\n", "image/jpeg", 1, "J\r\n");
        write("--abracadabra--\r\n");
        // The supplier reports an empty request while the reader belongs to the field request, so
        // the well-formed tile is dropped.
        assertNull(reader(new MultiTileRequest(Collections.emptySet(), ImagePosition.EMPTY)).readNext());
    }
}
