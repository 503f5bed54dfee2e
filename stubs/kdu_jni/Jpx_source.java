// Stand-in for kdu_jni.Jpx_source of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: a file of the JP2 family opened for its codestreams. The stand-in walks the boxes of the file:
// the signature box first, the JP2 header ('jp2h': 'ihdr', 'colr', 'pclr', 'cdef') and the contiguous
// codestream boxes ('jp2c'); compositing layer n shows codestream n, as in a JP2 file.
package kdu_jni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Jpx_source {

    private static final int SIGNATURE = 0x6a502020; // 'jP  '
    private static final int JP2_HEADER = 0x6a703268; // 'jp2h'
    private static final int IMAGE_HEADER = 0x69686472; // 'ihdr'
    private static final int COLOUR = 0x636f6c72; // 'colr'
    private static final int PALETTE = 0x70636c72; // 'pclr'
    private static final int CHANNEL_DEFINITION = 0x63646566; // 'cdef'
    private static final int CODESTREAM = 0x6a703263; // 'jp2c'

    private List<byte[]> codestreams = null;
    private Jp2_colour colour = new Jp2_colour(0);
    private Jp2_channels channels = new Jp2_channels(null);
    private Jp2_palette palette = new Jp2_palette(0);
    private Jp2_dimensions dimensions = new Jp2_dimensions(0, 0, 0);

    public Jpx_source() {
    }

    /**
     * Opens the file on the given family source.
     *
     * @param flag the callers pass true; the stand-in reads whole files, so it changes nothing
     * @return the number of codestreams found, or -1 when the source is not a file of the JP2 family
     */
    public int Open(Jp2_family_src source, boolean flag) throws KduException {
        byte[] data = source.getData();
        if (data.length < 12 || readInt(data, 4) != SIGNATURE) {
            return -1;
        }
        List<byte[]> found = new ArrayList<byte[]>();
        int pos = 0;
        while (pos + 8 <= data.length) {
            long[] box = readBox(data, pos, data.length);
            int type = (int) box[0];
            int start = (int) box[1];
            int end = (int) box[2];
            if (type == JP2_HEADER) {
                readHeader(data, start, end);
            } else if (type == CODESTREAM) {
                found.add(Arrays.copyOfRange(data, start, end));
            }
            pos = end;
        }
        codestreams = found;
        return found.size();
    }

    public Jpx_layer_source Access_layer(int which) throws KduException {
        checkOpen();
        return new Jpx_layer_source(which, colour, channels);
    }

    public Jpx_codestream_source Access_codestream(int which) throws KduException {
        checkOpen();
        byte[] codestream = which >= 0 && which < codestreams.size() ? codestreams.get(which) : null;
        return new Jpx_codestream_source(which, codestream, palette, dimensions);
    }

    public void Close() throws KduException {
        codestreams = null;
    }

    private void checkOpen() throws KduException {
        if (codestreams == null) {
            throw Kdu_global.error("JPX source is not open");
        }
    }

    private void readHeader(byte[] data, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long[] box = readBox(data, pos, to);
            int type = (int) box[0];
            int start = (int) box[1];
            int end = (int) box[2];
            if (type == IMAGE_HEADER && end - start >= 10) {
                dimensions = new Jp2_dimensions(readInt(data, start + 4), readInt(data, start), readShort(data, start + 8));
            } else if (type == COLOUR && end - start >= 3) {
                int method = data[start] & 0xff;
                int numColours = 0;
                if (method == 1 && end - start >= 7) {
                    int space = readInt(data, start + 3);
                    // enumerated colour spaces: 16 sRGB, 17 greyscale, 18 sYCC
                    numColours = space == 17 ? 1 : space == 16 || space == 18 ? 3 : 0;
                }
                colour = new Jp2_colour(numColours);
            } else if (type == PALETTE && end - start >= 3) {
                palette = new Jp2_palette(data[start + 2] & 0xff);
            } else if (type == CHANNEL_DEFINITION && end - start >= 2) {
                int count = readShort(data, start);
                int[] components = new int[count];
                Arrays.fill(components, -1);
                for (int i = 0; i < count && start + 2 + 6 * i + 6 <= end; i++) {
                    int entry = start + 2 + 6 * i;
                    int channel = readShort(data, entry);
                    int kind = readShort(data, entry + 2);
                    int association = readShort(data, entry + 4);
                    if (kind == 0 && association >= 1 && association <= count) {
                        components[association - 1] = channel;
                    }
                }
                channels = new Jp2_channels(components);
            }
            pos = end;
        }
    }

    /**
     * @return the box at pos: {type, start of contents, end of box}
     */
    private static long[] readBox(byte[] data, int pos, int limit) {
        long length = readInt(data, pos) & 0xffffffffL;
        int type = readInt(data, pos + 4);
        int header = 8;
        if (length == 1 && pos + 16 <= limit) {
            length = ((long) readInt(data, pos + 8) << 32) | (readInt(data, pos + 12) & 0xffffffffL);
            header = 16;
        }
        long end = length == 0 ? limit : Math.min(limit, pos + length);
        if (end < pos + header) {
            end = limit;
        }
        return new long[] { type, pos + header, end };
    }

    private static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }
}
