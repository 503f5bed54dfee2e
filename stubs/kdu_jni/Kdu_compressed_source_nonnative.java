// Stand-in for kdu_jni.Kdu_compressed_source_nonnative of the Kakadu JPEG 2000 native library
// (kdu_jni), which can't be had: a compressed source written in Java by subclassing. The stand-in reads
// it whole, from position 0: Seek(0), then Post_read(n) again and again, each call handing its bytes
// back through Push_data, until Post_read answers 0.
package kdu_jni;

import java.io.ByteArrayOutputStream;

public class Kdu_compressed_source_nonnative extends Kdu_compressed_source {

    private static final int READ_SIZE = 64 * 1024;

    private ByteArrayOutputStream pushed = null;

    public Kdu_compressed_source_nonnative() {
    }

    public int Get_capabilities() {
        return 0;
    }

    public boolean Seek(long offset) throws KduException {
        return false;
    }

    public long Get_pos() throws KduException {
        return -1;
    }

    public boolean Set_tileheader_scope(int tnum, int num_tiles) throws KduException {
        return false;
    }

    public boolean Set_precinct_scope(long unique_id) throws KduException {
        return false;
    }

    public int Post_read(int num_bytes) throws KduException {
        return 0;
    }

    public void Push_data(byte[] data, int offset, int length) throws KduException {
        if (pushed == null) {
            throw Kdu_global.error("Push_data called outside Post_read");
        }
        pushed.write(data, offset, length);
    }

    @Override
    synchronized byte[] read() throws KduException {
        pushed = new ByteArrayOutputStream();
        try {
            Seek(0);
            while (Post_read(READ_SIZE) > 0) {
            }
            return pushed.toByteArray();
        } finally {
            pushed = null;
        }
    }
}
