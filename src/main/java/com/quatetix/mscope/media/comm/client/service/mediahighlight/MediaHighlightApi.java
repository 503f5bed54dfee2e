package com.quatetix.mscope.media.comm.client.service.mediahighlight;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;

/**
 * Access to the media highlight service: extracting a region of a media item as a new image, and
 * asking whether extraction applies to a given media item.
 */
public interface MediaHighlightApi {
    /**
     * Extract the provided ROI from the media, using the provided options.
     */
    MediaCommResponse extractImage(
            final MediaReference mediaReference, final DoubleRect roi, final DoubleRect boundingBoxRoi,
            final MediaExtractOptions mediaExtractOptions
    ) throws Exception;

    /**
     * Check if image extraction is enabled for the media.
     */
    boolean isEnabled(MediaReference mediaReference) throws Exception;

    /**
     * Check if this is already an extracted image.
     */
    boolean isExtractedImage(MediaReference mediaReference) throws Exception;
}
