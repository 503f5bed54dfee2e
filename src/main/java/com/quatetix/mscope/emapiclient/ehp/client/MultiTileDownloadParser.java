/*
 * Reads a multi-part tile response one tile at a time. Each part has a boundary line, text/plain
 * headers, key=value tag lines up to the next line beginning with --, image headers carrying
 * Content-Length, and then that many body bytes plus a line break. Reading ends at the closing
 * boundary or on any parse or I/O error. It also ends once the request held by requestSource no
 * longer equals the one this stream was opened for, so a superseded response is dropped part-way.
 * Tile ids enter the shared progress tracker as their tags are read and are removed again if their
 * part fails.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.RawImageData;
import actiontrigger.TileCoordinate;
import actiontrigger.TileId;
import actiontrigger.TileInfo;
import actiontrigger.TileSourceId;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.FileUtil;
import com.quatetix.mscope.common.util.FormatUtil2;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

class MultiTileDownloadParser
    implements IncrementalStreamParser<MultiTileRequest, RawImageData<DownloadedTileTag>> {
    private static final Logger logger = Logger.getLogger(MultiTileDownloadParser.class);

    /**
     * Supplies the latest request; it is compared before each part so that reading stops when a
     * newer request replaces this one.
     */
    private final ValueGetter<MultiTileRequest> requestSource;
    private final TileDownloadProgressTracker progressTracker;

    MultiTileDownloadParser(
        ValueGetter<MultiTileRequest> requestSource,
        TileDownloadProgressTracker progressTracker) {

        this.requestSource = requestSource;
        this.progressTracker = progressTracker;
    }

    @Override
    public IncrementalStreamParser.ItemReader<RawImageData<DownloadedTileTag>>
    createReader(InputStream stream, MultiTileRequest originalRequest) {
        return new TileParser(stream, originalRequest);
    }

    private class TileParser
        implements IncrementalStreamParser.ItemReader<RawImageData<DownloadedTileTag>> {
        private final InputStream stream;
        private final MultiTileRequest request;

        /**
         * Once set, readBoundary returns false on every later call, so readNext keeps returning
         * null.
         */
        private boolean finished = false;

        private TileParser(InputStream stream, MultiTileRequest request) {
            this.stream = stream;
            this.request = request;
        }

        private boolean readBoundary() {
            if (finished) {
                return false;
            }
            boolean result = false;
            if (ObjectUtil.nullSafeEquals(request, requestSource.get2())) {
                try {
                    // The read is capped at the marker length plus 10 characters, so a stream
                    // without line breaks cannot make the line grow without bound.
                    String boundary = readLineLimited(
                            stream, "--abracadabra".length() + 10);
                    // An opening boundary continues the stream; the closing form with a trailing
                    // -- ends it.
                    result = boundary.startsWith("--abracadabra")
                            && !boundary.startsWith("--abracadabra--");
                } catch (IOException | RuntimeException ioe) {
                    if (logger.isDebugEnabled()) {
                        logger.warn(ioe);
                    }
                }
            }
            if (!result) {
                finished = true;
            }
            return result;
        }

        public RawImageData<DownloadedTileTag> readTile() {
            if (!readBoundary()) {
                return null;
            }

            // Declared outside the try so the catch can tell whether the tile was already
            // registered with the tracker.
            DownloadedTileTag tag = null;
            try {
                readHeaders("text/plain");
                tag = readTileTag();
                // Registered before the body arrives, so MultiTileDownloader.collectTiles skips
                // this tile while it is still downloading.
                progressTracker.add(tag.getTileId());
                int bodyLength = readHeaders("image/");
                byte[] body = readBody(bodyLength);

                return new RawImageData<DownloadedTileTag>(body, tag);
            } catch (Exception e) {
                logger.warn(e.getMessage());
                if (tag != null) {
                    progressTracker.remove(tag.getTileId()); // asked again with the next view
                }
                finished = true;
                return null;
            }
        }

        private int readHeaders(String expectedContentType) throws IOException {
            String line;
            // Stays 0 when no Content-Length header arrives.
            int contentLength = 0;
            do {
                line = readLine(stream);
                // An empty line ends the header block. Lines that do not split into exactly a key
                // and a value are ignored.
                if (line.length() > 0) {
                    String[] keyVal = FormatUtil2.splitKeyValue(line, ':');
                    if (keyVal.length == 2) {
                        String key = keyVal[0];
                        String value = keyVal[1];
                        if ("Content-Type".equalsIgnoreCase(key)) {
                            // The match is a case-insensitive prefix check, so the expected image/
                            // accepts any image subtype; a mismatch throws and ends the stream.
                            if (!value.toLowerCase().startsWith(expectedContentType.toLowerCase())) {
                                throw new RuntimeException(
                                        "Expected Content-Type of " + expectedContentType
                                        + ", got " + value);
                            }
                        } else if ("Content-Length".equalsIgnoreCase(key)) {
                            contentLength = Integer.valueOf(value);
                        } else if (logger.isDebugEnabled()) {
                            logger.debug("Received unknown header: " + line);
                        }
                    }
                }
            } while (line.length() > 0);

            return contentLength;
        }

        private byte[] readBody(int contentLength) throws IOException {
            byte[] result = FileUtil.readFully(stream, contentLength);
            // Consumes the line break after the body so the next read starts at the following
            // boundary.
            skipLine(stream);
            return result;
        }

        private DownloadedTileTag readTileTag() throws IOException {
            // Each field stays -1 when the response leaves it out.
            int x = -1;
            int y = -1;
            int image = -1;
            int layer = -1;
            int zlevel = -1;
            int absx = -1;
            int absy = -1;
            boolean tagsDone;
            do {
                String line = readLine(stream);
                // The terminating line begins with -- and is consumed here, so the following
                // readHeaders starts right after it.
                tagsDone = line.startsWith("--");
                if (!MediaStrings.isBlank(line) && !tagsDone) {
                    // The value is everything after the first =, trimmed, so zlevel = 3 gives 3.
                    // Prefixes are tested in order, so any key that starts with x or y is taken as
                    // x or y.
                    String value = line.substring(line.indexOf('=') + 1).trim();
                    if (line.startsWith("x")) {
                        x = Integer.valueOf(value);
                    } else if (line.startsWith("y")) {
                        y = Integer.valueOf(value);
                    } else if (line.startsWith("image")) {
                        image = Integer.valueOf(value);
                    } else if (line.startsWith("layer")) {
                        layer = Integer.valueOf(value);
                    } else if (line.startsWith("zlevel")) {
                        zlevel = Integer.valueOf(value);
                    } else if (line.startsWith("absX")) {
                        absx = Integer.valueOf(value);
                    } else if (line.startsWith("absY")) {
                        absy = Integer.valueOf(value);
                    }
                }
            } while (!tagsDone);
            TileId tileId = new TileId(
                    TileSourceId.of(image, layer, zlevel), new TileCoordinate(x, y));
            // The TileInfo is null when none of the requested tile infos matches.
            TileTag tag = new TileTag(tileId, findRequestedTile(image, layer, zlevel));
            return new DownloadedTileTag(absx, absy, tag);
        }

        private TileInfo findRequestedTile(int image, int layer, int zlevel) {
            // Matches on image, layer and zlevel only; the first TileInfo with that source wins,
            // whatever the tile's position.
            for (TileInfo r : request.getRequestedPosition().getRequest().getTileInfos()) {
                TileSourceId source = r.getSourceId();
                if (source.getLayerId() == layer
                    && source.getImageId() == image
                    && source.getZLevelId() == zlevel) {
                    return r;
                }
            }
            return null;
        }

        private String readLine(InputStream stream) throws IOException {
            return readLineLimited(stream, -1);
        }

        private String readLineLimited(InputStream stream, int maxLength) throws IOException {
            int c;
            StringBuilder result = new StringBuilder(32);
            c = stream.read();
            // Each byte is cast straight to char, so only single-byte text reads correctly. A
            // negative maxLength means no limit.
            while (c != '\r' && c >= 0 && (maxLength < 0 || result.length() < maxLength)) {
                result.append((char) c);
                c = stream.read();
            }
            // Exactly one byte after the CR is consumed, taken as the LF of a CRLF pair.
            if (c == '\r') {
                //read LF
                c = stream.read();
            }
            // Reaching end of stream throws even if text was read, so every line, the last one
            // included, must end with CRLF.
            if (c < 0) {
                throw new RuntimeException("Unexpected end of input stream");
            }

            return result.toString();
        }

        private void skipLine(InputStream stream) throws IOException {
            int c;
            c = stream.read();
            while (c != '\r' && c >= 0) {
                c = stream.read();
            }
            if (c == '\r') {
                //read LF
                c = stream.read();
            }
            if (c < 0) {
                throw new RuntimeException("Unexpected end of input stream");
            }
        }

        @Override
        public RawImageData<DownloadedTileTag> readNext() throws IncrementalStreamParser.ParserException {
            return readTile();
        }
    }
}
