// Stand-in for kdu_jni.Jpx_layer_source of the Kakadu JPEG 2000 native library (kdu_jni), which can't
// be had: a compositing layer of a file opened by Jpx_source. In the JP2 files the stand-in reads,
// layer n shows codestream n, with the colour and channel boxes of the JP2 header.
package kdu_jni;

public class Jpx_layer_source {

    private final int index;
    private final Jp2_colour colour;
    private final Jp2_channels channels;

    Jpx_layer_source(int index, Jp2_colour colour, Jp2_channels channels) {
        this.index = index;
        this.colour = colour;
        this.channels = channels;
    }

    /**
     * @return the id of the which'th codestream the layer uses (a JP2 layer uses one)
     */
    public int Get_codestream_id(int which) throws KduException {
        if (which != 0) {
            throw Kdu_global.error("Layer " + index + " uses one codestream, not " + (which + 1));
        }
        return index;
    }

    public Jp2_colour Access_colour(int which) throws KduException {
        return colour;
    }

    public Jp2_channels Access_channels() throws KduException {
        return channels;
    }
}
