// Stand-in for kdu_jni.Jp2_family_src of the Kakadu JPEG 2000 native library (kdu_jni), which can't
// be had: the bytes of a file of the JP2 family, read whole from the compressed source it is opened on.
package kdu_jni;

public class Jp2_family_src {

    private byte[] data = null;

    public Jp2_family_src() {
    }

    public void Open(Kdu_compressed_source source) throws KduException {
        data = source.read();
    }

    public void Close() throws KduException {
        data = null;
    }

    byte[] getData() throws KduException {
        if (data == null) {
            throw Kdu_global.error("JP2 family source is not open");
        }
        return data;
    }
}
