package com.quatetix.mscope.imaging.decoding.kakadu;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.PixelDimension;

import kdu_jni.KduException;
import kdu_jni.Kdu_codestream;
import kdu_jni.Kdu_dims;

/**
 * Helper class which deals with the low-level retrieval of data from the codestream
 * and handling of discard levels and map regions.
 */
public class CodestreamReader {
    private final Kdu_codestream codestream;
    private final CompressedSourceProvider source;
    private final Object lock;
    private Kdu_dims dims = null;
    private int discardLevels = 0;
    private boolean active = true;

    /**
     * If the source is disabled, no codestream is created, and every accessor then returns null or
     * 0.
     */
    public CodestreamReader(CompressedSourceProvider source) throws KduException {
        this.source = source;
        this.lock = source.getLock();

        //In order to prevent access to the native objects outside the lifetime of the codestream,
        //everything is enclosed in a single lock.
        synchronized(lock) {
            if (this.source.isEnabled()) {
                this.codestream = new Kdu_codestream();
                codestream.Create(source.getSource());
                codestream.Set_resilient();
            } else {
                this.codestream = null;
            }
        }
    }

    /**
     * Marks the reader inactive before destroying, so later calls fail the isUsable check instead
     * of touching the destroyed codestream.
     */
    public void close() {
        synchronized (lock) {
            this.active = false;
            if (codestream != null) {
                try {
                    codestream.Destroy();
                } catch (KduException ignored) {
                }
            }
        }
    }

    /**
     * Checked inside every locked method because the source can be disabled at any time.
     */
    private boolean isUsable() {
        synchronized (lock) {
            return codestream != null && active && source.isEnabled();
        }
    }

    public void setPersistent() throws KduException {
        synchronized (lock) {
            if (!isUsable()) {
                return;
            }
            codestream.Set_persistent();
        }
    }

    public int getNumComponents() throws KduException {
        synchronized (lock) {
            if (!isUsable()) {
                return 0;
            }
            return codestream.Get_num_components();
        }
    }

    public Kdu_dims getDims() throws KduException {
        synchronized (lock) {
            // Dimensions are read once and cached. This stays null if the reader was never usable.
            if (isUsable() && this.dims == null) {
                this.dims = new Kdu_dims();
                codestream.Get_dims(0, this.dims);
            }
            return dims;
        }
    }

    public <R> R withCodestream(CodestreamCallback<R> callback) throws KduException {
        synchronized (lock) {
            if (!isUsable()) {
                return null;
            }
            return callback.apply(codestream);
        }
    }


    /**
     * Decodes a region of the main tile from the codestream. The region is in terms of the full-sized tile -- i.e. the dimensions of the tile
     * at discard level 0. The read callback runs while holding the source lock.
     * @param mapRegion Region to read
     * @param size Desired output size
     * @param function Callback that reads the restricted codestream
     * @param <R> Result type of the callback
     */
    public <R> R decodeRegion(PixelRectangle mapRegion, PixelDimension size, CodestreamFunction<R> function) throws KduException {
        synchronized (lock) {
            if (!isUsable()) {
                return null;
            }

            // Resets the restrictions left by an earlier decode before the new discard level and
            // region are computed.
            applyRestrictions();

            int discardLevels = computeDiscardLevels(size);
            Kdu_dims mappedRegion = mapRegion(mapRegion, size, discardLevels);
            Kdu_dims region = new Kdu_dims();

            // Converts the requested region into codestream coordinates before input is limited to
            // it.
            codestream.Map_region(0, mappedRegion, region);
            codestream.Apply_input_restrictions(0, 0, discardLevels, 0, region, 0);
            return function.apply(codestream, region, discardLevels, getNumComponents());
        }
    }

    private void applyRestrictions() throws KduException {
        codestream.Apply_input_restrictions(0, //Start component
                0, //Num components
                0, //Discard levels
                0,
                null, 0);
    }



    protected Kdu_dims mapRegion(PixelRectangle region, PixelDimension size, int discardLevels) throws KduException {
        Kdu_dims dims = getDims();
        // Size at the chosen discard level. For example, 4000 wide at level 2 gives 4000 / 4 =
        // 1000.
        int imageWidth = (int) Math.floor((double) dims.Access_size().Get_x() / (1 << discardLevels));
        int imageHeight = (int) Math.floor((double) dims.Access_size().Get_y() / (1 << discardLevels));
        DoubleRect rect = new DoubleRect(region, size);

        // The region is rescaled through DoubleRect to the image size at this discard level.
        PixelRectangle desiredRegionAtFullSize = new PixelRectangle(rect, new PixelDimension(imageWidth, imageHeight));

        Kdu_dims kdRegion = new Kdu_dims();
        kdRegion.Access_pos().Set_x(desiredRegionAtFullSize.getMinX());
        kdRegion.Access_pos().Set_y(desiredRegionAtFullSize.getMinY());
        kdRegion.Access_size().Set_x(desiredRegionAtFullSize.getWidth());
        kdRegion.Access_size().Set_y(desiredRegionAtFullSize.getHeight());
        return kdRegion;
    }

    /**
     * Compute the highest discard level (smallest image) which is still at least the required size.
     * @return The level to discard
     */
    protected int computeDiscardLevels(PixelDimension desiredSize) throws KduException {
        Kdu_dims tileDims = getDims();
        // Without dimensions or a positive target size, decoding uses full resolution.
        if (tileDims == null || (desiredSize.getWidth() <= 0 || desiredSize.getHeight() <= 0)) {
            return 0;
        }

        // Integer division, so the ratio is 0 when the target is larger than the tile.
        int minWidthLevel = (int) (tileDims.Access_size().Get_x() / desiredSize.getWidth());
        int minHeightLevel = (int) (tileDims.Access_size().Get_y() / desiredSize.getHeight());

        // log2 of the smaller ratio. For 4000x3000 to 1000x1000 the ratios are 4 and 3, log2(3) is
        // about 1.58, and the floor gives level 1. A ratio of 0 gives -infinity, and the max
        // clamps it to 0.
        double log = Math.log(Math.min(minWidthLevel, minHeightLevel)) / Math.log(2);
        return (int) Math.floor(Math.max(log, 0));
    }
}
