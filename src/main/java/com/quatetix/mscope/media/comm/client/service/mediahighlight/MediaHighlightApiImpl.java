/*
 * Implements the media highlight operations on top of a MediaCommClient under the "MediaHighlight"
 * service. Extraction POSTs "CreateKeyMedia" with a media id, two rectangles and a rotation as
 * string parameters. The two yes/no checks GET "isEnabled" or "isKeyMedia" with just the media id
 * and turn the reply into a boolean. The media id comes from the reference's parameter map in
 * every case.
 */
package com.quatetix.mscope.media.comm.client.service.mediahighlight;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.BeanMapper;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;

import java.util.HashMap;
import java.util.Map;

public class MediaHighlightApiImpl implements MediaHighlightApi {
    private final MediaCommClient mediaCommClient;

    public MediaHighlightApiImpl(final MediaCommClient mediaHighlightClient) {
        this.mediaCommClient = mediaHighlightClient;
    }

    @Override
    public MediaCommResponse extractImage(
            final MediaReference mediaReference, final DoubleRect roi, final DoubleRect boundingBoxRoi,
            final MediaExtractOptions mediaExtractOptions
    ) throws Exception {
        return mediaCommClient.postRequest("MediaHighlight", "CreateKeyMedia",
                buildExtractParams(mediaReference, roi, boundingBoxRoi, mediaExtractOptions));
    }

    @Override
    public boolean isEnabled(final MediaReference mediaReference) throws Exception {
        // The reply string is parsed by BeanMapper, turned back into text by String.valueOf, then
        // read by Boolean.parseBoolean. Only a case-insensitive "true" yields true; a null result
        // becomes "null" and yields false.
        return Boolean.parseBoolean(String.valueOf(BeanMapper.parseObject(
                mediaCommClient.getRequest("MediaHighlight", "isEnabled", buildMediaIdParams(mediaReference)).getAsString())));
    }

    @Override
    public boolean isExtractedImage(final MediaReference mediaReference) throws Exception {
        return Boolean.parseBoolean(String.valueOf(BeanMapper.parseObject(
                mediaCommClient.getRequest("MediaHighlight", "isKeyMedia", buildMediaIdParams(mediaReference)).getAsString())));
    }

    private static Map<String, String> buildExtractParams(
            final MediaReference mediaReference,
            final DoubleRect roi,
            final DoubleRect boundingBoxRoi,
            final MediaExtractOptions mediaExtractOptions
    ) {
        final Map<String, String> params = new HashMap<String, String>();
        // If the reference has no mediaId, String.valueOf turns the null into the text "null",
        // which is sent as the id.
        params.put("mediaId", String.valueOf(getMediaId(mediaReference)));
        // roi and boundingBoxRoi must be non-null; each contributes x, y, width and height as
        // decimal strings.
        params.put("roiX", String.valueOf(roi.getX()));
        params.put("roiY", String.valueOf(roi.getY()));
        params.put("roiWidth", String.valueOf(roi.getWidth()));
        params.put("roiHeight", String.valueOf(roi.getHeight()));
        params.put("bbRoiX", String.valueOf(boundingBoxRoi.getX()));
        params.put("bbRoiY", String.valueOf(boundingBoxRoi.getY()));
        params.put("bbRoiWidth", String.valueOf(boundingBoxRoi.getWidth()));
        params.put("bbRoiHeight", String.valueOf(boundingBoxRoi.getHeight()));
        // The extract options' angle is sent as the rotation parameter, so mediaExtractOptions
        // must be non-null.
        params.put("rotation", String.valueOf(mediaExtractOptions.angle));

        return params;
    }

    private static Map<String, String> buildMediaIdParams(final MediaReference mediaReference) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("mediaId", String.valueOf(getMediaId(mediaReference)));
        return params;
    }

    private static String getMediaId(final MediaReference media) {
        // Throws ClassCastException if the stored mediaId is not a String.
        return (String) media.getParams().get("mediaId");
    }
}
