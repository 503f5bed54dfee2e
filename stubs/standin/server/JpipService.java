/*
 * Stand-in for the JPIP side of the image server (transport "jpip", ISO 15444-9 over HTTP), which
 * can't be had. The slides are the image files of the folder, in name order as for SlideService
 * (mediaId=1 is the first); each is encoded once, when first asked for, into a JPEG 2000 codestream
 * (jai-imageio: lossless, tiles of 256 pixels, SOP marker segments, as many decomposition levels as
 * the slide has levels below the full resolution), which is cut into data-bins: the main header
 * (class 6, id 0), a tile header per tile (class 2, id = tile: the marker segments between SOT and
 * SOD) and a precinct data-bin per precinct (class 0, id = tile + (component + s * components) *
 * tiles, s counting the precincts of the tile-component from the lowest resolution), which holds the
 * precinct's packets, layer after layer, without their SOP marker segments.
 *
 * The slide URL of a JPIP slide is <server>/jpip?mediaId=<n>; it answers:
 *   <slide url>&info=<client id>     the slide description (format: actiontrigger.SlideMetadata), with
 *                                    protocol.transport=jpip and the levels of the codestream's resolutions
 *   <slide url>&size=applet|<n>      an overview image (JPEG)
 *   <slide url>&cnew=http[&target=..&cid=<cid>]  opens a channel (a new session, or one more channel
 *                                    of the session of cid), answered with the header
 *                                    "JPIP-cnew: cid=<new cid>,path=jpip,transport=http" and the window
 *   <slide url>&cid=<cid>&<window>   a window on a channel: the data-bins the session has not had yet
 *   <slide url>&cclose=<cid>         closes the channel (empty answer)
 *   <slide url>&<window>             without a channel (stateless): all the data-bins of the window
 * A window is fsiz=<w>,<h>[,closest|round-up|round-down]&roff=<x>,<y>&rsiz=<w>,<h> (the region in
 * the frame of fsiz; the whole frame without roff/rsiz). It needs the main header, the tile headers
 * of the tiles under the region, and the precincts of those tiles at the resolutions up to the one
 * chosen for fsiz. The answer (Content-Type image/jpp-stream) is a JPIP message stream of these
 * data-bins, lowest resolution first, each whole but sent in messages of at most 16 KB, ended by an
 * EOR message: code 1 (image done) once the session has had every data-bin, else 2 (window done).
 */
package standin.server;

import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JpipService {

    static final int TILE = 256;
    /** Largest body of a message: bigger data-bins are sent in several messages. */
    static final int MESSAGE_SIZE = 16384;

    static final int PRECINCT = 0;
    static final int TILE_HEADER = 2;
    static final int MAIN_HEADER = 6;

    private final SlideService slides;
    private final Map<String, Codestream> codestreams = new HashMap<>();
    /** The data-bins each session has had, by channel id (channels of one session share the set). */
    private final Map<String, Set<Long>> channels = new HashMap<>();
    private int nextChannel = 1;

    public JpipService(File folder) {
        this.slides = new SlideService(folder);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = SlideService.query(exchange.getRequestURI().getRawQuery());
        File file = slide(query.get("mediaId"));
        if (query.containsKey("cclose")) {
            synchronized (channels) {
                channels.remove(query.get("cclose"));
            }
            StandInServer.send(exchange, 200, "image/jpp-stream", new byte[0]);
            return;
        }
        if (file == null) {
            StandInServer.send(exchange, 404, "text/plain", "no such slide".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Codestream codestream = codestream(file);
        if (query.containsKey("info")) {
            StandInServer.send(exchange, 200, "text/plain; charset=UTF-8", info(file, codestream).getBytes(StandardCharsets.UTF_8));
        } else if (query.containsKey("size")) {
            String size = query.get("size");
            BufferedImage overview = scaled(codestream.image, "applet".equals(size) ? 400 : Integer.parseInt(size));
            StandInServer.send(exchange, 200, "image/jpeg", SlideService.jpeg(overview));
        } else if (query.containsKey("fsiz") || query.containsKey("cnew") || query.containsKey("cid")) {
            window(exchange, codestream, query);
        } else {
            StandInServer.send(exchange, 400, "text/plain", "info, size or a JPIP request expected".getBytes(StandardCharsets.UTF_8));
        }
    }

    private File slide(String mediaId) {
        try {
            List<File> files = slides.slides();
            int index = Integer.parseInt(mediaId) - 1;
            return index >= 0 && index < files.size() ? files.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void window(HttpExchange exchange, Codestream codestream, Map<String, String> query) throws IOException {
        Set<Long> sent;
        String newChannel = null;
        synchronized (channels) {
            if (query.containsKey("cnew")) {
                Set<Long> session = query.containsKey("cid") ? channels.get(query.get("cid")) : null;
                sent = session != null ? session : new HashSet<>();
                newChannel = "JPH_" + nextChannel++;
                channels.put(newChannel, sent);
            } else if (query.containsKey("cid")) {
                sent = channels.get(query.get("cid"));
                if (sent == null) {
                    StandInServer.send(exchange, 400, "text/plain", ("unknown channel " + query.get("cid")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                sent = new HashSet<>();
            }
        }

        List<Long> bins = query.containsKey("fsiz") ? codestream.window(query.get("fsiz"), query.get("roff"), query.get("rsiz"))
                : Arrays.asList(key(MAIN_HEADER, 0));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int eor;
        synchronized (sent) {
            int lastClass = -1;
            for (long bin : bins) {
                if (sent.add(bin)) {
                    int binClass = (int) (bin >>> 48);
                    writeDataBin(body, binClass, bin & 0xffffffffffffL, codestream.bins.get(bin), lastClass);
                    lastClass = binClass;
                }
            }
            eor = sent.containsAll(codestream.bins.keySet()) ? 1 : 2;
        }
        writeEor(body, eor);

        if (newChannel != null) {
            exchange.getResponseHeaders().set("JPIP-cnew", "cid=" + newChannel + ",path=jpip,transport=http");
        }
        StandInServer.send(exchange, 200, "image/jpp-stream", body.toByteArray());
    }

    static long key(int binClass, long id) {
        return ((long) binClass << 48) | id;
    }

    /**
     * Writes a data-bin as messages of at most MESSAGE_SIZE bytes; the class is written when it is not
     * the one of the message before, the codestream (0) in the first message.
     */
    static void writeDataBin(ByteArrayOutputStream out, int binClass, long id, byte[] data, int lastClass) {
        int offset = 0;
        do {
            int length = Math.min(MESSAGE_SIZE, data.length - offset);
            boolean last = offset + length == data.length;
            int indicator = lastClass < 0 ? 3 : lastClass != binClass ? 2 : 1;
            writeBinId(out, indicator, last, id);
            if (indicator >= 2) {
                writeVbas(out, binClass);
            }
            if (indicator == 3) {
                writeVbas(out, 0);
            }
            writeVbas(out, offset);
            writeVbas(out, length);
            out.write(data, offset, length);
            offset += length;
            lastClass = binClass;
        } while (offset < data.length);
    }

    static void writeEor(ByteArrayOutputStream out, int code) {
        out.write(0);
        out.write(code);
        writeVbas(out, 0);
    }

    /** The Bin-ID VBAS: its first byte holds the class indicator, the completeness bit and 4 bits of the id. */
    private static void writeBinId(ByteArrayOutputStream out, int indicator, boolean last, long id) {
        int more = 0;
        while ((id >>> (4 + 7 * more)) != 0) {
            more++;
        }
        out.write((more > 0 ? 0x80 : 0) | (indicator << 5) | (last ? 0x10 : 0) | (int) ((id >>> (7 * more)) & 0x0f));
        for (int i = more - 1; i >= 0; i--) {
            out.write((i > 0 ? 0x80 : 0) | (int) ((id >>> (7 * i)) & 0x7f));
        }
    }

    private static void writeVbas(ByteArrayOutputStream out, long value) {
        int more = 0;
        while ((value >>> (7 * (more + 1))) != 0) {
            more++;
        }
        for (int i = more; i >= 0; i--) {
            out.write((i > 0 ? 0x80 : 0) | (int) ((value >>> (7 * i)) & 0x7f));
        }
    }

    private synchronized Codestream codestream(File file) throws IOException {
        Codestream codestream = codestreams.get(file.getPath());
        if (codestream == null) {
            BufferedImage read = ImageIO.read(file);
            if (read == null) {
                throw new IOException("Not an image: " + file);
            }
            // the JPEG 2000 writer wants byte samples (it halves the colours of TYPE_INT_RGB)
            BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = image.createGraphics();
            g.drawImage(read, 0, 0, null);
            g.dispose();
            int levels = 0;
            while ((image.getWidth() >> levels) > TILE || (image.getHeight() >> levels) > TILE) {
                levels++;
            }
            codestream = new Codestream(image, encode(image, levels));
            codestreams.put(file.getPath(), codestream);
        }
        return codestream;
    }

    static byte[] encode(BufferedImage image, int levels) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg2000").next();
        J2KImageWriteParam param = (J2KImageWriteParam) writer.getDefaultWriteParam();
        param.setWriteCodeStreamOnly(true);
        param.setLossless(true);
        param.setSOP(true);
        param.setNumDecompositionLevels(levels);
        param.setTilingMode(ImageWriteParam.MODE_EXPLICIT);
        param.setTiling(TILE, TILE, 0, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
        }
        return bytes.toByteArray();
    }

    /**
     * The slide description: the levels are the resolutions of the codestream, each half the one
     * before (rounded down, as the client maps a level onto the resolutions).
     */
    private static String info(File file, Codestream codestream) {
        StringBuilder info = new StringBuilder();
        info.append("protocol.transport=jpip\n");
        info.append("media.mediaType=SLIDE\n");
        info.append("slide.description=").append(file.getName()).append('\n');
        info.append("slide.format=jp2\n");
        info.append("attribute.mScope Filename=").append(file.getName()).append('\n');
        info.append("physical.magnificationType=OPTICAL\n");
        info.append("physical.width=").append(codestream.width).append('\n');
        info.append("physical.height=").append(codestream.height).append('\n');
        info.append("physical.background=#ffffff\n");
        info.append("physical.imageCount=1\n");
        info.append("image.0.type=HR_BRIGHT_FIELD\n");
        info.append("image.0.magnification=20\n");
        info.append("image.0.pixelSize=0.5\n");
        info.append("image.0.levelCount=").append(codestream.levels + 1).append('\n');
        for (int level = 0; level <= codestream.levels; level++) {
            String key = "image.0.level." + level + ".";
            int width = Math.max(1, codestream.width >> level);
            int height = Math.max(1, codestream.height >> level);
            info.append(key).append("scale=").append((double) width / codestream.width).append('\n');
            info.append(key).append("width=").append(width).append('\n');
            info.append(key).append("height=").append(height).append('\n');
            info.append(key).append("tileWidth=").append(TILE).append('\n');
            info.append(key).append("tileHeight=").append(TILE).append('\n');
        }
        return info.toString();
    }

    private static BufferedImage scaled(BufferedImage image, int size) {
        double scale = Math.min(1.0, (double) size / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) (image.getWidth() * scale));
        int height = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return resized;
    }

    /**
     * A JPEG 2000 codestream cut into data-bins (keys: class << 48 | id, in the order they are to be
     * sent: main header, tile headers, then the precincts, lowest resolution first).
     */
    static final class Codestream {
        final BufferedImage image;
        final Map<Long, byte[]> bins = new LinkedHashMap<>();
        final int width;
        final int height;
        final int offsetX;
        final int offsetY;
        final int tileWidth;
        final int tileHeight;
        final int tileOffsetX;
        final int tileOffsetY;
        final int components;
        final int levels;
        final int layers;
        final int progression;
        final int tilesAcross;
        final int tilesDown;
        /** Precinct data-bin ids of each tile, by resolution and component (-1: no precinct). */
        final long[][][] precincts;

        Codestream(BufferedImage image, byte[] data) throws IOException {
            this.image = image;
            if (u16(data, 0) != 0xff4f) {
                throw new IOException("Not a JPEG 2000 codestream");
            }
            int pos = 2;
            int siz = -1;
            int cod = -1;
            while (u16(data, pos) != 0xff90) {
                int marker = u16(data, pos);
                if (marker == 0xff51) {
                    siz = pos;
                } else if (marker == 0xff52) {
                    cod = pos;
                }
                pos += 2 + u16(data, pos + 2);
            }
            if (siz < 0 || cod < 0) {
                throw new IOException("Codestream without SIZ or COD");
            }
            bins.put(key(MAIN_HEADER, 0), Arrays.copyOf(data, pos));
            width = u32(data, siz + 6);
            height = u32(data, siz + 10);
            offsetX = u32(data, siz + 14);
            offsetY = u32(data, siz + 18);
            tileWidth = u32(data, siz + 22);
            tileHeight = u32(data, siz + 26);
            tileOffsetX = u32(data, siz + 30);
            tileOffsetY = u32(data, siz + 34);
            components = u16(data, siz + 38);
            for (int c = 0; c < components; c++) {
                if (data[siz + 41 + 3 * c] != 1 || data[siz + 42 + 3 * c] != 1) {
                    throw new IOException("Subsampled components are not supported");
                }
            }
            int scod = data[cod + 4] & 0xff;
            progression = data[cod + 5] & 0xff;
            layers = u16(data, cod + 6);
            levels = data[cod + 9] & 0xff;
            if ((scod & 1) != 0) {
                for (int r = 0; r <= levels; r++) {
                    if ((data[cod + 14 + r] & 0xff) != 0xff) {
                        throw new IOException("Precinct partitions are not supported");
                    }
                }
            }
            tilesAcross = ceilDiv(width - tileOffsetX, tileWidth);
            tilesDown = ceilDiv(height - tileOffsetY, tileHeight);
            int tiles = tilesAcross * tilesDown;

            // tile-parts: the header of the first one, the bodies of all
            byte[][] headers = new byte[tiles][];
            ByteArrayOutputStream[] bodies = new ByteArrayOutputStream[tiles];
            while (pos + 12 <= data.length && u16(data, pos) == 0xff90) {
                int tile = u16(data, pos + 4);
                int length = u32(data, pos + 6);
                int end = length == 0 ? data.length - 2 : pos + length;
                int header = pos + 12;
                int sod = header;
                while (u16(data, sod) != 0xff93) {
                    sod += 2 + u16(data, sod + 2);
                }
                if (headers[tile] == null) {
                    headers[tile] = Arrays.copyOfRange(data, header, sod);
                    bodies[tile] = new ByteArrayOutputStream();
                }
                bodies[tile].write(data, sod + 2, end - sod - 2);
                pos = end;
            }

            precincts = new long[tiles][levels + 1][components];
            Map<Long, byte[]> precinctBins = new HashMap<>();
            for (int tile = 0; tile < tiles; tile++) {
                bins.put(key(TILE_HEADER, tile), headers[tile] != null ? headers[tile] : new byte[0]);
                cutPackets(tile, bodies[tile] != null ? bodies[tile].toByteArray() : new byte[0], precinctBins);
            }
            for (int r = 0; r <= levels; r++) {
                for (int tile = 0; tile < tiles; tile++) {
                    for (int c = 0; c < components; c++) {
                        if (precincts[tile][r][c] >= 0) {
                            bins.put(key(PRECINCT, precincts[tile][r][c]), precinctBins.get(precincts[tile][r][c]));
                        }
                    }
                }
            }
        }

        /**
         * Cuts the body of a tile into its packets (at the SOP marker segments) and puts the packets of
         * each precinct (one a resolution: no precinct partitions) together, layer after layer.
         */
        private void cutPackets(int tile, byte[] body, Map<Long, byte[]> precinctBins) throws IOException {
            int[] area = tileArea(tile);
            int tiles = tilesAcross * tilesDown;
            int sequence = 0;
            boolean[][] present = new boolean[levels + 1][components];
            for (int c = 0; c < components; c++) {
                sequence = 0;
                for (int r = 0; r <= levels; r++) {
                    int scale = 1 << (levels - r);
                    present[r][c] = ceilDiv(area[2], scale) > ceilDiv(area[0], scale) && ceilDiv(area[3], scale) > ceilDiv(area[1], scale);
                    precincts[tile][r][c] = present[r][c] ? tile + (long) (c + sequence++ * components) * tiles : -1;
                }
            }
            // packets in the order of the progression: {layer, resolution, component}
            List<int[]> order = new ArrayList<>();
            int outer = progression == 0 ? layers : progression == 1 || progression == 2 ? levels + 1 : components;
            for (int i = 0; i < outer; i++) {
                for (int j = 0; j < (progression == 0 ? levels + 1 : progression == 1 ? layers : progression == 2 ? components : levels + 1); j++) {
                    for (int k = 0; k < (progression == 0 ? components : progression == 1 ? components : layers); k++) {
                        int[] packet;
                        switch (progression) {
                            case 0: packet = new int[] { i, j, k }; break;          // LRCP
                            case 1: packet = new int[] { j, i, k }; break;          // RLCP
                            case 2: packet = new int[] { k, i, j }; break;          // RPCL
                            default: packet = new int[] { k, j, i }; break;         // PCRL, CPRL
                        }
                        if (present[packet[1]][packet[2]]) {
                            order.add(packet);
                        }
                    }
                }
            }
            List<Integer> sops = new ArrayList<>();
            for (int i = 0; i + 5 < body.length; i++) {
                if ((body[i] & 0xff) == 0xff && (body[i + 1] & 0xff) == 0x91 && body[i + 2] == 0 && body[i + 3] == 4) {
                    sops.add(i);
                    i += 5;
                }
            }
            if (sops.size() != order.size()) {
                throw new IOException("Tile " + tile + ": " + sops.size() + " SOP marker segments for " + order.size() + " packets");
            }
            ByteArrayOutputStream[][] packets = new ByteArrayOutputStream[levels + 1][components];
            for (int p = 0; p < order.size(); p++) {
                int start = sops.get(p) + 6;
                int end = p + 1 < sops.size() ? sops.get(p + 1) : body.length;
                int[] packet = order.get(p);
                if (packets[packet[1]][packet[2]] == null) {
                    packets[packet[1]][packet[2]] = new ByteArrayOutputStream();
                }
                packets[packet[1]][packet[2]].write(body, start, end - start);
            }
            // every progression gives the layers of a precinct in their order
            for (int r = 0; r <= levels; r++) {
                for (int c = 0; c < components; c++) {
                    if (present[r][c]) {
                        precinctBins.put(precincts[tile][r][c], packets[r][c].toByteArray());
                    }
                }
            }
        }

        /** The area of a tile on the reference grid: {x0, y0, x1, y1}. */
        int[] tileArea(int tile) {
            int p = tile % tilesAcross;
            int q = tile / tilesAcross;
            return new int[] {
                    Math.max(tileOffsetX + p * tileWidth, offsetX),
                    Math.max(tileOffsetY + q * tileHeight, offsetY),
                    Math.min(tileOffsetX + (p + 1) * tileWidth, width),
                    Math.min(tileOffsetY + (q + 1) * tileHeight, height) };
        }

        /**
         * @return the keys of the data-bins a window needs, in the order to send them
         */
        List<Long> window(String fsiz, String roff, String rsiz) {
            String[] frame = fsiz.split(",");
            int frameWidth = Math.max(1, Integer.parseInt(frame[0].trim()));
            int frameHeight = Math.max(1, Integer.parseInt(frame[1].trim()));
            String round = frame.length > 2 ? frame[2].trim() : "round-up";

            // the resolution (levels discarded) for the frame size: closest, or the smallest one at
            // least as large (round-up), or the largest one at most as large (round-down)
            int discard = "round-down".equals(round) ? levels : 0;
            int best = Integer.MAX_VALUE;
            for (int d = 0; d <= levels; d++) {
                int w = ceilDiv(width, 1 << d) - ceilDiv(offsetX, 1 << d);
                int h = ceilDiv(height, 1 << d) - ceilDiv(offsetY, 1 << d);
                if ("closest".equals(round)) {
                    int distance = Math.abs(w - frameWidth) + Math.abs(h - frameHeight);
                    if (distance < best) {
                        best = distance;
                        discard = d;
                    }
                } else if ("round-down".equals(round)) {
                    if (w <= frameWidth && h <= frameHeight) {
                        discard = Math.min(discard, d);
                    }
                } else if (w >= frameWidth && h >= frameHeight) {
                    discard = d;
                }
            }

            // the region on the reference grid
            double scaleX = (double) (width - offsetX) / frameWidth;
            double scaleY = (double) (height - offsetY) / frameHeight;
            int rx = 0, ry = 0, rw = frameWidth, rh = frameHeight;
            if (roff != null) {
                String[] xy = roff.split(",");
                rx = Integer.parseInt(xy[0].trim());
                ry = Integer.parseInt(xy[1].trim());
            }
            if (rsiz != null) {
                String[] wh = rsiz.split(",");
                rw = Integer.parseInt(wh[0].trim());
                rh = Integer.parseInt(wh[1].trim());
            }
            int x0 = offsetX + (int) Math.floor(rx * scaleX);
            int y0 = offsetY + (int) Math.floor(ry * scaleY);
            int x1 = offsetX + (int) Math.ceil((rx + rw) * scaleX);
            int y1 = offsetY + (int) Math.ceil((ry + rh) * scaleY);

            List<Integer> tiles = new ArrayList<>();
            for (int tile = 0; tile < tilesAcross * tilesDown; tile++) {
                int[] area = tileArea(tile);
                if (area[0] < x1 && area[2] > x0 && area[1] < y1 && area[3] > y0) {
                    tiles.add(tile);
                }
            }
            List<Long> keys = new ArrayList<>();
            keys.add(key(MAIN_HEADER, 0));
            for (int tile : tiles) {
                keys.add(key(TILE_HEADER, tile));
            }
            for (int r = 0; r <= levels - discard; r++) {
                for (int tile : tiles) {
                    for (int c = 0; c < components; c++) {
                        if (precincts[tile][r][c] >= 0) {
                            keys.add(key(PRECINCT, precincts[tile][r][c]));
                        }
                    }
                }
            }
            return keys;
        }
    }

    static int ceilDiv(int a, int b) {
        return -Math.floorDiv(-a, b);
    }

    static int u16(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    static int u32(byte[] data, int pos) {
        return (u16(data, pos) << 16) | u16(data, pos + 2);
    }
}
