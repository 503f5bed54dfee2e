// Stand-in for kdu_jni.Kdu_channel_mapping of the Kakadu JPEG 2000 native library (kdu_jni), which
// can't be had: which codestream component gives each output channel of Kdu_region_decompressor.
// JP2 palettes are not applied (a warning is sent when a file has one).
package kdu_jni;

public class Kdu_channel_mapping {

    private int[] components = new int[0];

    public Kdu_channel_mapping() {
    }

    /**
     * Channels straight from the codestream: the first three components when there are three or more
     * (colour), else the first one (grey).
     */
    public void Configure(Kdu_codestream codestream) throws KduException {
        int count = codestream.Get_num_components();
        components = firstComponents(count >= 3 ? 3 : Math.min(count, 1));
    }

    /**
     * Channels from the boxes of a JP2 file: as many as the colour space has colours ('colr'; when it
     * doesn't tell, three for three components or more, else one), each from the component that the
     * channel definitions ('cdef') give it, else in order.
     *
     * @param codestream_id the codestream of the layer; the JP2 files the stand-in reads have one per layer
     */
    public void Configure(Jp2_colour colour, Jp2_channels channels, int codestream_id, Jp2_palette palette, Jp2_dimensions dimensions) throws KduException {
        int count = colour.numColours;
        if (count == 0) {
            count = dimensions.numComponents >= 3 ? 3 : Math.min(dimensions.numComponents, 1);
        }
        int[] mapped = firstComponents(count);
        if (channels.colourComponents != null) {
            for (int i = 0; i < count && i < channels.colourComponents.length; i++) {
                if (channels.colourComponents[i] >= 0) {
                    mapped[i] = channels.colourComponents[i];
                }
            }
        }
        if (palette.numLuts > 0) {
            Kdu_global.warning("JP2 palette of codestream " + codestream_id + " is not applied: channels show the palette indices");
        }
        components = mapped;
    }

    public int Get_num_channels() throws KduException {
        return components.length;
    }

    int[] getComponents() {
        return components.clone();
    }

    private static int[] firstComponents(int count) {
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = i;
        }
        return result;
    }
}
