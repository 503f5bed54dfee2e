// Stand-in for kdu_jni.Jp2_colour of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: the colour specification ('colr' box) of a JP2 file, kept for Kdu_channel_mapping.Configure.
package kdu_jni;

public class Jp2_colour {

    /** Number of colour channels the colour space has, 0 when the box doesn't tell (or is missing). */
    final int numColours;

    Jp2_colour(int numColours) {
        this.numColours = numColours;
    }
}
