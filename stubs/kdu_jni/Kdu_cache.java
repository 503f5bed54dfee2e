// Stand-in for kdu_jni.Kdu_cache of the Kakadu JPEG 2000 native library (kdu_jni), which can't be had:
// a cache of JPIP data-bins, read as a compressed source.
//
// Data-bins are given with Add_to_databin(class, codestream id, bin id, bytes, offset, length, final):
// the bytes data[0..length) stand at position offset of the data-bin (the Msg-Offset of a JPIP
// message; whole bins are given with offset 0), and final says that they end the data-bin. A data-bin
// is complete when its bytes from 0 to the end of the final part have all been given. Classes:
// 0 precinct, 1 tile header, 2 tile, 3 main header, 4 metadata (JPIP classes 0, 2, 4, 6, 8).
// Precinct data-bins are numbered as in JPIP: tile t, component c, precinct s of the tile-component
// (counted from the lowest resolution, in raster order within a resolution) has id
// t + (c + s * components) * tiles. A precinct data-bin holds the packets of its precinct, layer after
// layer (SOP marker segments in it are dropped).
//
// Set_read_scope(class, codestream id, bin id) chooses what the cache gives when it is read: the
// contents of that data-bin, except for the main header class (3), which gives the whole codestream
// rebuilt from the data-bins of that codestream: the complete main header data-bin, then each tile
// with its complete tile header data-bin (no tile markers when it is missing) and the packets of the
// complete precinct data-bins, empty packets for the precincts missing; the progression order is
// rewritten to RPCL (layers of a precinct stay together) and TLM, PLM, PLT and POC segments are left
// out. Tile data-bins (class 2) are kept but not used.
package kdu_jni;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kdu_cache extends Kdu_compressed_source {

    private static final int PRECINCT_CLASS = 0;
    private static final int TILE_HEADER_CLASS = 1;
    private static final int MAIN_HEADER_CLASS = 3;
    private static final int NUM_CLASSES = 5;
    private static final int RPCL = 2;

    private final Map<Long, Map<Long, CacheBin>[]> codestreams = new HashMap<Long, Map<Long, CacheBin>[]>();
    private long[] readScope = null;
    private long version = 0;
    private long rebuiltVersion = -1;
    private byte[] rebuilt = null;
    private boolean closed = false;

    public Kdu_cache() {
    }

    public synchronized void Add_to_databin(int databin_class, long codestream_id, long databin_id, byte[] data, int offset, int num_bytes, boolean is_final) throws KduException {
        if (closed) {
            throw Kdu_global.error("Cache is closed");
        }
        if (databin_class < 0 || databin_class >= NUM_CLASSES) {
            throw Kdu_global.error("No data-bin class " + databin_class);
        }
        Map<Long, CacheBin> bins = getBins(codestream_id, databin_class, true);
        CacheBin bin = bins.get(databin_id);
        if (bin == null) {
            bin = new CacheBin();
            bins.put(databin_id, bin);
        }
        bin.add(data, offset, num_bytes, is_final);
        version++;
    }

    public synchronized void Set_read_scope(int databin_class, long codestream_id, long databin_id) throws KduException {
        readScope = new long[] { databin_class, codestream_id, databin_id };
    }

    @Override
    public synchronized void Close() throws KduException {
        closed = true;
        codestreams.clear();
        rebuilt = null;
    }

    @Override
    synchronized long getVersion() {
        return version;
    }

    @Override
    synchronized byte[] read() throws KduException {
        if (closed) {
            throw Kdu_global.error("Cache is closed");
        }
        if (readScope == null) {
            throw Kdu_global.error("Cache read without a read scope");
        }
        int databinClass = (int) readScope[0];
        long codestreamId = readScope[1];
        if (databinClass != MAIN_HEADER_CLASS) {
            CacheBin bin = getBin(codestreamId, databinClass, readScope[2]);
            return bin != null ? bin.getPrefix() : new byte[0];
        }
        if (rebuilt == null || rebuiltVersion != version) {
            rebuilt = rebuild(codestreamId);
            rebuiltVersion = version;
        }
        return rebuilt;
    }

    @SuppressWarnings("unchecked")
    private Map<Long, CacheBin> getBins(long codestreamId, int databinClass, boolean create) {
        Map<Long, CacheBin>[] classes = codestreams.get(codestreamId);
        if (classes == null) {
            if (!create) {
                return null;
            }
            classes = new Map[NUM_CLASSES];
            for (int i = 0; i < NUM_CLASSES; i++) {
                classes[i] = new HashMap<Long, CacheBin>();
            }
            codestreams.put(codestreamId, classes);
        }
        return classes[databinClass];
    }

    private CacheBin getBin(long codestreamId, int databinClass, long id) {
        Map<Long, CacheBin> bins = getBins(codestreamId, databinClass, false);
        return bins != null ? bins.get(id) : null;
    }

    private byte[] getCompleteBin(long codestreamId, int databinClass, long id) {
        CacheBin bin = getBin(codestreamId, databinClass, id);
        return bin != null && bin.isComplete() ? bin.getPrefix() : null;
    }

    private byte[] rebuild(long codestreamId) throws KduException {
        byte[] mainHeader = getCompleteBin(codestreamId, MAIN_HEADER_CLASS, 0);
        if (mainHeader == null) {
            throw Kdu_global.error("Main header data-bin of codestream " + codestreamId + " is not complete");
        }
        CodestreamHeader header = CodestreamHeader.parse(mainHeader);
        ByteArrayOutputStream out = new ByteArrayOutputStream(mainHeader.length);
        writeShort(out, CodestreamHeader.SOC);
        writeSegments(out, mainHeader, header.segments);
        for (int tile = 0; tile < header.getNumTiles(); tile++) {
            writeTile(out, header, codestreamId, tile);
        }
        writeShort(out, CodestreamHeader.EOC);
        return out.toByteArray();
    }

    private void writeTile(ByteArrayOutputStream out, CodestreamHeader header, long codestreamId, int tile) throws KduException {
        byte[] tileHeader = getCompleteBin(codestreamId, TILE_HEADER_CLASS, tile);
        List<CodestreamHeader.Segment> tileSegments = tileHeader != null
                ? CodestreamHeader.readSegments(tileHeader, 0, tileHeader.length)
                : new ArrayList<CodestreamHeader.Segment>();
        CodestreamHeader.Segment tileCodSegment = CodestreamHeader.find(tileSegments, CodestreamHeader.COD);
        CodestreamHeader.CodingStyle tileCod = tileCodSegment != null
                ? CodestreamHeader.readStyle(tileHeader, tileCodSegment, header.numComponents) : null;
        CodestreamHeader.CodingStyle[] tileCoc = tileHeader != null
                ? CodestreamHeader.readComponentStyles(tileHeader, tileSegments, header.numComponents)
                : new CodestreamHeader.CodingStyle[header.numComponents];
        CodestreamHeader.CodingStyle tileStyle = tileCod != null ? tileCod : header.cod;

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (tileHeader != null) {
            writeSegments(body, tileHeader, tileSegments);
        }
        writeShort(body, CodestreamHeader.SOD);

        int[] area = header.getTile(tile);
        List<int[]> precincts = new ArrayList<int[]>();
        for (int c = 0; c < header.numComponents; c++) {
            CodestreamHeader.CodingStyle style = tileCoc[c] != null ? tileCoc[c]
                    : tileCod != null ? tileCod : header.coc[c] != null ? header.coc[c] : header.cod;
            addPrecincts(precincts, header, area, c, style);
        }
        // RPCL: resolution, then position on the reference grid (y, x), then component
        precincts.sort(Comparator.<int[]>comparingInt(p -> p[0]).thenComparingInt(p -> p[1])
                .thenComparingInt(p -> p[2]).thenComparingInt(p -> p[3]));
        long numTiles = header.getNumTiles();
        for (int[] precinct : precincts) {
            long id = tile + (precinct[3] + (long) precinct[4] * header.numComponents) * numTiles;
            byte[] packets = getCompleteBin(codestreamId, PRECINCT_CLASS, id);
            if (packets != null) {
                writeWithoutSop(body, packets);
            } else {
                for (int layer = 0; layer < tileStyle.layers; layer++) {
                    body.write(0);
                    if (tileStyle.usesEph()) {
                        writeShort(body, CodestreamHeader.EPH);
                    }
                }
            }
        }

        writeShort(out, CodestreamHeader.SOT);
        writeShort(out, 10);
        writeShort(out, tile);
        writeInt(out, 12 + body.size());
        out.write(0);
        out.write(1);
        out.writeBytes(body.toByteArray());
    }

    /**
     * Adds the precincts of a tile-component: {resolution, y, x on the reference grid where the
     * RPCL progression reaches the precinct, component, sequence number within the tile-component}.
     */
    private static void addPrecincts(List<int[]> precincts, CodestreamHeader header, int[] tile, int component, CodestreamHeader.CodingStyle style) {
        int dx = header.subsamplingX[component];
        int dy = header.subsamplingY[component];
        int tcx0 = CodestreamHeader.ceilDiv(tile[0], dx);
        int tcy0 = CodestreamHeader.ceilDiv(tile[1], dy);
        int tcx1 = CodestreamHeader.ceilDiv(tile[2], dx);
        int tcy1 = CodestreamHeader.ceilDiv(tile[3], dy);
        int sequence = 0;
        for (int r = 0; r <= style.levels; r++) {
            int scale = 1 << (style.levels - r);
            int trx0 = CodestreamHeader.ceilDiv(tcx0, scale);
            int try0 = CodestreamHeader.ceilDiv(tcy0, scale);
            int trx1 = CodestreamHeader.ceilDiv(tcx1, scale);
            int try1 = CodestreamHeader.ceilDiv(tcy1, scale);
            int ppx = style.precinctWidthExp[r];
            int ppy = style.precinctHeightExp[r];
            int across = trx1 > trx0 ? CodestreamHeader.ceilDiv(trx1, 1 << ppx) - (trx0 >> ppx) : 0;
            int down = try1 > try0 ? CodestreamHeader.ceilDiv(try1, 1 << ppy) - (try0 >> ppy) : 0;
            for (int py = 0; py < down; py++) {
                int y = py == 0 && (try0 & ((1 << ppy) - 1)) != 0 ? tile[1] : (((try0 >> ppy) + py) << ppy) * scale * dy;
                for (int px = 0; px < across; px++) {
                    int x = px == 0 && (trx0 & ((1 << ppx) - 1)) != 0 ? tile[0] : (((trx0 >> ppx) + px) << ppx) * scale * dx;
                    precincts.add(new int[] { r, y, x, component, sequence++ });
                }
            }
        }
    }

    /**
     * Copies marker segments, leaving out those that describe the layout of the original codestream
     * (TLM, PLM, PLT) or another progression (POC); COD is given the RPCL progression and no longer
     * announces SOP marker segments.
     */
    private static void writeSegments(ByteArrayOutputStream out, byte[] data, List<CodestreamHeader.Segment> segments) {
        for (CodestreamHeader.Segment segment : segments) {
            int marker = segment.marker;
            if (marker == CodestreamHeader.TLM || marker == CodestreamHeader.PLM
                    || marker == CodestreamHeader.PLT || marker == CodestreamHeader.POC) {
                continue;
            }
            if (marker == CodestreamHeader.COD) {
                byte[] cod = Arrays.copyOfRange(data, segment.start, segment.end);
                cod[4] = (byte) (cod[4] & ~2);
                cod[5] = (byte) RPCL;
                out.write(cod, 0, cod.length);
            } else {
                out.write(data, segment.start, segment.end - segment.start);
            }
        }
    }

    private static void writeWithoutSop(ByteArrayOutputStream out, byte[] packets) {
        int start = 0;
        for (int i = 0; i + 6 <= packets.length; i++) {
            if ((packets[i] & 0xff) == 0xff && (packets[i + 1] & 0xff) == 0x91 && packets[i + 2] == 0 && packets[i + 3] == 4) {
                out.write(packets, start, i - start);
                start = i + 6;
                i += 5;
            }
        }
        out.write(packets, start, packets.length - start);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value >>> 16);
        writeShort(out, value & 0xffff);
    }
}
