// Part of the stand-in for the Kakadu JPEG 2000 native library (kdu_jni), which can't be had (no
// Kakadu class of its own): reads the marker segments of a JPEG 2000 codestream header (SIZ, COD, COC)
// and computes the geometry the stand-ins need: image and component sizes, tiles, resolution levels
// and precinct counts.
package kdu_jni;

import java.util.ArrayList;
import java.util.List;

final class CodestreamHeader {

    static final int SOC = 0xff4f;
    static final int SIZ = 0xff51;
    static final int COD = 0xff52;
    static final int COC = 0xff53;
    static final int TLM = 0xff55;
    static final int PLM = 0xff57;
    static final int PLT = 0xff58;
    static final int POC = 0xff5f;
    static final int SOT = 0xff90;
    static final int SOP = 0xff91;
    static final int EPH = 0xff92;
    static final int SOD = 0xff93;
    static final int EOC = 0xffd9;

    /** A marker segment: its marker and where it stands (from the marker to the end of its data). */
    static final class Segment {
        final int marker;
        final int start;
        final int end;

        Segment(int marker, int start, int end) {
            this.marker = marker;
            this.start = start;
            this.end = end;
        }
    }

    /** Coding style of a tile-component, from a COD or COC segment. */
    static final class CodingStyle {
        /** Component the style is for (COC), -1 for all (COD). */
        final int component;
        final int flags;
        final int levels;
        final int[] precinctWidthExp;
        final int[] precinctHeightExp;
        /** COD only. */
        final int progression;
        final int layers;

        CodingStyle(int component, int flags, int progression, int layers, int levels, int[] ppx, int[] ppy) {
            this.component = component;
            this.flags = flags;
            this.progression = progression;
            this.layers = layers;
            this.levels = levels;
            this.precinctWidthExp = ppx;
            this.precinctHeightExp = ppy;
        }

        boolean usesEph() {
            return (flags & 4) != 0;
        }
    }

    final byte[] data;
    final List<Segment> segments;
    final int width;
    final int height;
    final int offsetX;
    final int offsetY;
    final int tileWidth;
    final int tileHeight;
    final int tileOffsetX;
    final int tileOffsetY;
    final int numComponents;
    final int[] subsamplingX;
    final int[] subsamplingY;
    final CodingStyle cod;
    final CodingStyle[] coc;

    private CodestreamHeader(byte[] data, List<Segment> segments) throws KduException {
        this.data = data;
        this.segments = segments;
        Segment siz = find(segments, SIZ);
        if (siz == null || siz.end - siz.start < 40) {
            throw Kdu_global.error("JPEG 2000 codestream without SIZ marker segment");
        }
        int p = siz.start + 6;
        width = readInt(data, p);
        height = readInt(data, p + 4);
        offsetX = readInt(data, p + 8);
        offsetY = readInt(data, p + 12);
        tileWidth = readInt(data, p + 16);
        tileHeight = readInt(data, p + 20);
        tileOffsetX = readInt(data, p + 24);
        tileOffsetY = readInt(data, p + 28);
        numComponents = readShort(data, p + 32);
        subsamplingX = new int[numComponents];
        subsamplingY = new int[numComponents];
        for (int c = 0; c < numComponents; c++) {
            subsamplingX[c] = data[p + 34 + 3 * c + 1] & 0xff;
            subsamplingY[c] = data[p + 34 + 3 * c + 2] & 0xff;
        }
        Segment codSegment = find(segments, COD);
        if (codSegment == null) {
            throw Kdu_global.error("JPEG 2000 codestream without COD marker segment");
        }
        cod = readStyle(data, codSegment, numComponents);
        coc = readComponentStyles(data, segments, numComponents);
    }

    /**
     * Reads the main header of the codestream that starts at the beginning of data (SOC).
     */
    static CodestreamHeader parse(byte[] data) throws KduException {
        if (data.length < 4 || readShort(data, 0) != SOC) {
            throw Kdu_global.error("Not a JPEG 2000 codestream (no SOC marker)");
        }
        return new CodestreamHeader(data, readSegments(data, 2, data.length));
    }

    /**
     * Reads the marker segments between from and to, up to the first SOT, SOD or EOC marker or the
     * first segment that doesn't end before to.
     */
    static List<Segment> readSegments(byte[] data, int from, int to) {
        List<Segment> segments = new ArrayList<Segment>();
        int pos = from;
        while (pos + 4 <= to) {
            int marker = readShort(data, pos);
            if (marker == SOT || marker == SOD || marker == EOC || (marker & 0xff00) != 0xff00) {
                break;
            }
            int end = pos + 2 + readShort(data, pos + 2);
            if (end > to) {
                break;
            }
            segments.add(new Segment(marker, pos, end));
            pos = end;
        }
        return segments;
    }

    static Segment find(List<Segment> segments, int marker) {
        for (Segment segment : segments) {
            if (segment.marker == marker) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Reads a COD or COC segment.
     */
    static CodingStyle readStyle(byte[] data, Segment segment, int numComponents) {
        int p = segment.start + 4;
        int component = -1;
        int flags;
        int progression = 0;
        int layers = 0;
        if (segment.marker == COD) {
            flags = data[p] & 0xff;
            progression = data[p + 1] & 0xff;
            layers = readShort(data, p + 2);
            p += 5;
        } else {
            if (numComponents < 257) {
                component = data[p] & 0xff;
                p += 1;
            } else {
                component = readShort(data, p);
                p += 2;
            }
            flags = data[p] & 0xff;
            p += 1;
        }
        int levels = data[p] & 0xff;
        int[] ppx = new int[levels + 1];
        int[] ppy = new int[levels + 1];
        for (int r = 0; r <= levels; r++) {
            if ((flags & 1) != 0 && p + 5 + r < segment.end) {
                int sizes = data[p + 5 + r] & 0xff;
                ppx[r] = sizes & 0x0f;
                ppy[r] = sizes >> 4;
            } else {
                ppx[r] = 15;
                ppy[r] = 15;
            }
        }
        return new CodingStyle(component, flags, progression, layers, levels, ppx, ppy);
    }

    /**
     * @return the COC styles of the segments, by component (null where there is none)
     */
    static CodingStyle[] readComponentStyles(byte[] data, List<Segment> segments, int numComponents) {
        CodingStyle[] styles = new CodingStyle[numComponents];
        for (Segment segment : segments) {
            if (segment.marker == COC) {
                CodingStyle style = readStyle(data, segment, numComponents);
                if (style.component < numComponents) {
                    styles[style.component] = style;
                }
            }
        }
        return styles;
    }

    /**
     * @return the smallest number of decomposition levels of the components (main header)
     */
    int getLevels() {
        int levels = cod.levels;
        for (CodingStyle style : coc) {
            if (style != null) {
                levels = Math.min(levels, style.levels);
            }
        }
        return levels;
    }

    int getTilesAcross() {
        return ceilDiv(width - tileOffsetX, tileWidth);
    }

    int getTilesDown() {
        return ceilDiv(height - tileOffsetY, tileHeight);
    }

    int getNumTiles() {
        return getTilesAcross() * getTilesDown();
    }

    /**
     * @return the tile on the reference grid: {x0, y0, x1, y1}
     */
    int[] getTile(int tile) {
        int p = tile % getTilesAcross();
        int q = tile / getTilesAcross();
        return new int[] {
                Math.max(tileOffsetX + p * tileWidth, offsetX),
                Math.max(tileOffsetY + q * tileHeight, offsetY),
                Math.min(tileOffsetX + (p + 1) * tileWidth, width),
                Math.min(tileOffsetY + (q + 1) * tileHeight, height) };
    }

    /**
     * Sets dims to the image area of a component with discardLevels resolution levels discarded.
     */
    void getComponentDims(int component, int discardLevels, Kdu_dims dims) {
        int x0 = ceilDiv(ceilDiv(offsetX, subsamplingX[component]), 1 << discardLevels);
        int y0 = ceilDiv(ceilDiv(offsetY, subsamplingY[component]), 1 << discardLevels);
        int x1 = ceilDiv(ceilDiv(width, subsamplingX[component]), 1 << discardLevels);
        int y1 = ceilDiv(ceilDiv(height, subsamplingY[component]), 1 << discardLevels);
        dims.set(x0, y0, x1 - x0, y1 - y0);
    }

    static int ceilDiv(int a, int b) {
        return (int) -Math.floorDiv(-(long) a, (long) b);
    }

    static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
    }

    static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }
}
