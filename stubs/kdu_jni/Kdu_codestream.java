// Stand-in for kdu_jni.Kdu_codestream of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: a JPEG 2000 codestream read from a compressed source, with the restrictions applied to it
// (components, discarded resolution levels, region of interest). Its header gives the sizes; the
// decoding itself is done by Kdu_region_decompressor through ImageIO. The bytes are read again from
// the source when it has changed (a Kdu_cache given more data-bins).
package kdu_jni;

public class Kdu_codestream {

    private Kdu_compressed_source source = null;
    private byte[] contents = null;
    private long contentsVersion = -1;
    private CodestreamHeader header = null;
    private boolean resilient = false;
    private boolean persistent = false;
    private int firstComponent = 0;
    private int maxComponents = 0;
    private int discardLevels = 0;
    private int maxLayers = 0;
    private Kdu_dims regionOfInterest = null;

    public Kdu_codestream() {
    }

    public void Create(Kdu_compressed_source source) throws KduException {
        this.source = source;
        readContents();
    }

    /** Kept for the record: the stand-in decodes what ImageIO can decode in any case. */
    public void Set_resilient() throws KduException {
        checkCreated();
        resilient = true;
    }

    /** Kept for the record: the stand-in's codestreams can always be restricted and decoded again. */
    public void Set_persistent() throws KduException {
        checkCreated();
        persistent = true;
    }

    public void Destroy() throws KduException {
        source = null;
        contents = null;
        header = null;
    }

    /**
     * @return the number of components left by the restrictions
     */
    public int Get_num_components() throws KduException {
        checkCreated();
        int available = header.numComponents - firstComponent;
        return maxComponents > 0 ? Math.min(maxComponents, available) : available;
    }

    /**
     * Gives the area of a component (counted from the first one the restrictions leave), with the
     * resolution levels discarded by the restrictions, within their region of interest if any.
     */
    public void Get_dims(int comp_idx, Kdu_dims dims) throws KduException {
        checkCreated();
        int component = getComponent(comp_idx);
        header.getComponentDims(component, discardLevels, dims);
        if (regionOfInterest != null) {
            int scaleX = header.subsamplingX[component] << discardLevels;
            int scaleY = header.subsamplingY[component] << discardLevels;
            int x0 = regionOfInterest.Access_pos().Get_x();
            int y0 = regionOfInterest.Access_pos().Get_y();
            int x1 = x0 + regionOfInterest.Access_size().Get_x();
            int y1 = y0 + regionOfInterest.Access_size().Get_y();
            Kdu_dims roi = new Kdu_dims();
            int rx0 = CodestreamHeader.ceilDiv(x0, scaleX);
            int ry0 = CodestreamHeader.ceilDiv(y0, scaleY);
            roi.set(rx0, ry0, CodestreamHeader.ceilDiv(x1, scaleX) - rx0, CodestreamHeader.ceilDiv(y1, scaleY) - ry0);
            dims.intersect(roi);
        }
    }

    /**
     * Maps a region of a component, at the resolution the restrictions leave, onto the reference grid
     * of the codestream (the full-resolution canvas).
     */
    public void Map_region(int comp_idx, Kdu_dims region, Kdu_dims result) throws KduException {
        checkCreated();
        int component = getComponent(comp_idx);
        int scaleX = header.subsamplingX[component] << discardLevels;
        int scaleY = header.subsamplingY[component] << discardLevels;
        result.set(region.Access_pos().Get_x() * scaleX, region.Access_pos().Get_y() * scaleY,
                region.Access_size().Get_x() * scaleX, region.Access_size().Get_y() * scaleY);
    }

    /**
     * Restricts the codestream; each call replaces the restrictions of the previous one.
     *
     * @param first_component the first component to keep
     * @param max_components the number of components to keep, 0 for all from the first
     * @param discard_levels the number of resolution levels to discard (each one halves the size)
     * @param max_layers kept for the record: the stand-in decodes every quality layer it has
     * @param region_of_interest on the reference grid, or null for the whole image; it limits what
     *            Get_dims answers
     * @param access_mode kept for the record
     */
    public void Apply_input_restrictions(int first_component, int max_components, int discard_levels, int max_layers, Kdu_dims region_of_interest, int access_mode) throws KduException {
        checkCreated();
        if (first_component < 0 || first_component >= header.numComponents) {
            throw Kdu_global.error("No component " + first_component + " in a codestream of " + header.numComponents);
        }
        if (discard_levels < 0 || discard_levels > header.getLevels()) {
            throw Kdu_global.error("Cannot discard " + discard_levels + " resolution levels of a codestream with "
                    + header.getLevels() + " decomposition levels");
        }
        this.firstComponent = first_component;
        this.maxComponents = max_components;
        this.discardLevels = discard_levels;
        this.maxLayers = max_layers;
        if (region_of_interest != null) {
            this.regionOfInterest = new Kdu_dims();
            this.regionOfInterest.Assign(region_of_interest);
        } else {
            this.regionOfInterest = null;
        }
    }

    /**
     * @return the header, read again when the source has changed
     */
    CodestreamHeader getHeader() throws KduException {
        checkCreated();
        if (source.getVersion() != contentsVersion) {
            readContents();
        }
        return header;
    }

    /**
     * @return the bytes of the codestream, read again when the source has changed
     */
    byte[] getContents() throws KduException {
        getHeader();
        return contents;
    }

    /**
     * @return the component of the codestream that index counts to from the first one kept
     */
    int getComponent(int index) throws KduException {
        int component = firstComponent + Math.max(index, 0);
        if (component >= header.numComponents) {
            throw Kdu_global.error("No component " + component + " in a codestream of " + header.numComponents);
        }
        return component;
    }

    private void readContents() throws KduException {
        long version = source.getVersion();
        byte[] bytes = source.read();
        header = CodestreamHeader.parse(bytes);
        contents = bytes;
        contentsVersion = version;
    }

    private void checkCreated() throws KduException {
        if (source == null || header == null) {
            throw Kdu_global.error("Codestream has not been created");
        }
    }
}
