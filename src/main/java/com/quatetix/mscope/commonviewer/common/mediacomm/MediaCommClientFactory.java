package com.quatetix.mscope.commonviewer.common.mediacomm;

import java.net.URL;

/**
 * Creates clients that call the operations of one service of a media comm server.
 */
public interface MediaCommClientFactory
{
    /**
     * @param url the URL of the media comm server
     * @param serviceName the service to call, sent as parameter <code>s</code>
     */
    SimpleMediaCommClient createClient(URL url, String serviceName);
}
