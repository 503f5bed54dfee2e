package com.quatetix.mscope.commonviewer.common.mediacomm;

import com.quatetix.mscope.media.comm.client.MediaCommClient;

import java.net.URL;

/**
 * Gives the viewer's components a media comm client for a server URL.
 */
public interface MediaCommApi
{
    /**
     * @return a client for the media comm server at this URL
     */
    MediaCommClient createClient(URL url);
}
