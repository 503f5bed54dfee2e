package com.quatetix.mscope.commonviewer.common.mediacomm;

import com.quatetix.mscope.media.comm.client.MediaCommClient;

import java.net.URL;

/**
 * Holds the media comm clients of the viewer, one per server URL.
 */
public interface MediaCommHolder
{
    /**
     * @return the client for the media comm server at this URL
     */
    MediaCommClient getClient(URL url);
}
