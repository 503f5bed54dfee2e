// Stand-in for kdu_jni.Kdu_compressed_source of the Kakadu JPEG 2000 native library (kdu_jni), which
// can't be had: where compressed JPEG 2000 bytes come from. The sources given to the stand-ins are
// read whole (read()): Kdu_compressed_source_nonnative through its Seek/Post_read callbacks, Kdu_cache
// by rebuilding a codestream from its data-bins, and the codestream of a JP2 file (what
// Jpx_codestream_source.Open_stream() returns) from the bytes of its box.
package kdu_jni;

public class Kdu_compressed_source {

    private byte[] contents;
    private boolean closed = false;

    Kdu_compressed_source() {
        this(null);
    }

    Kdu_compressed_source(byte[] contents) {
        this.contents = contents;
    }

    public void Close() throws KduException {
        closed = true;
        contents = null;
    }

    /**
     * @return all the bytes of this source, from its start
     */
    byte[] read() throws KduException {
        if (closed || contents == null) {
            throw Kdu_global.error("Compressed source is closed or has no data");
        }
        return contents;
    }

    /**
     * @return a number that changes whenever the bytes that {@link #read()} gives change
     */
    long getVersion() {
        return 0;
    }
}
