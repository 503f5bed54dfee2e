// Stand-in for kdu_jni.Jp2_palette of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: the palette ('pclr' box) of a JP2 file, kept for Kdu_channel_mapping.Configure.
package kdu_jni;

public class Jp2_palette {

    /** Number of palette columns, 0 without a palette. */
    final int numLuts;

    Jp2_palette(int numLuts) {
        this.numLuts = numLuts;
    }
}
