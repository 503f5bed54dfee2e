package com.quatetix.mscope.media.comm.client;

/**
 * An API that talks to one service of the media comm server.
 */
public interface MediaCommApi
{
    /**
     * @return the name of the service, as sent in the request parameter <code>s</code>
     */
    String getServiceName();
}
