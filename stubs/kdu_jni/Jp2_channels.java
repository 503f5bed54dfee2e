// Stand-in for kdu_jni.Jp2_channels of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: the channel definitions ('cdef' box) of a JP2 file, kept for Kdu_channel_mapping.Configure.
package kdu_jni;

public class Jp2_channels {

    /** Component of each colour channel (index = colour - 1), -1 where the box names none; null without a box. */
    final int[] colourComponents;

    Jp2_channels(int[] colourComponents) {
        this.colourComponents = colourComponents;
    }
}
