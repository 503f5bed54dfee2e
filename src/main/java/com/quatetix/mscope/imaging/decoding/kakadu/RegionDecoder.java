package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.ImageRequest;

import com.quatetix.mscope.common.media.PixelDimension;

public interface RegionDecoder extends ImageObservable<Frame2> {

    /**
     * Receives the decoded pixels for the requested region and canvas size.
     */
    interface DecodeCallback {
        void onResult(PixelBuffer result);
    }

    /**
     * Decode a region from the image to the given canvas size.
     *
     * @param mapRegion Region of the image at level 0
     * @param size Requested canvas size. If neither the x nor the y value is positive, it means unknown.
     * @param callback Result callback
     * @param blocking If true, runs the decode on the calling thread.
     */
    void decode(ImageRequest mapRegion, PixelDimension size, DecodeCallback callback, boolean blocking);

}
