// Stand-in for kdu_jni.Jpx_codestream_source of the Kakadu JPEG 2000 native library (kdu_jni), which
// can't be had: a codestream ('jp2c' box) of a file opened by Jpx_source.
package kdu_jni;

public class Jpx_codestream_source {

    private final int id;
    private final byte[] codestream;
    private final Jp2_palette palette;
    private final Jp2_dimensions dimensions;

    Jpx_codestream_source(int id, byte[] codestream, Jp2_palette palette, Jp2_dimensions dimensions) {
        this.id = id;
        this.codestream = codestream;
        this.palette = palette;
        this.dimensions = dimensions;
    }

    public boolean Exists() throws KduException {
        return codestream != null;
    }

    /**
     * @return a source of the bytes of the codestream box
     */
    public Kdu_compressed_source Open_stream() throws KduException {
        if (codestream == null) {
            throw Kdu_global.error("Codestream " + id + " does not exist");
        }
        return new Kdu_compressed_source(codestream);
    }

    public int Get_codestream_id() throws KduException {
        return id;
    }

    public Jp2_palette Access_palette() throws KduException {
        return palette;
    }

    public Jp2_dimensions Access_dimensions() throws KduException {
        return dimensions;
    }
}
