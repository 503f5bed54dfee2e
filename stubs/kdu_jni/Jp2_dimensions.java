// Stand-in for kdu_jni.Jp2_dimensions of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: the image header ('ihdr' box) of a JP2 file, kept for Kdu_channel_mapping.Configure.
package kdu_jni;

public class Jp2_dimensions {

    final int width;
    final int height;
    final int numComponents;

    Jp2_dimensions(int width, int height, int numComponents) {
        this.width = width;
        this.height = height;
        this.numComponents = numComponents;
    }
}
