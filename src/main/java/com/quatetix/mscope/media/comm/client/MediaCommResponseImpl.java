/*
 * Adapts an HttpClientResponse to the MediaCommResponse interface, passing header, content-type,
 * text and body queries straight to the wrapped response; MediaCommClient creates one only after a
 * successful status.
 */
package com.quatetix.mscope.media.comm.client;

import com.quatetix.mscope.common.http.HttpClientResponse;

class MediaCommResponseImpl implements MediaCommResponse
{
    private HttpClientResponse response;
    
    MediaCommResponseImpl(HttpClientResponse response)
        {this.response = response;}
    
    @Override
    public String getHeaderField(String name)
        {return response.getHeader(name);}
    
    @Override
    public String getContentType()
        {return response.getContentType();}

    @Override
    public String getAsString()
        {return response.getText();}

    @Override
    public byte[] getAsBytes()
        {return response.getBody();}
    
}
