/*
 * One-shot variant of the JPIP producer: it gives AbstractJpipProducer a caching decoder and a
 * listener that decodes once per completed request, and it submits every incoming request straight
 * away.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.ConnectionPool;
import actiontrigger.MediaReference;
import actiontrigger.ResponseListenerRegistry;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.imaging.decoding.kakadu.CachingDecoder;
import com.quatetix.mscope.imaging.decoding.kakadu.CodestreamTileDecoder;

import java.net.URL;

class OneShotJpipProducer extends AbstractJpipProducer
{
    OneShotJpipProducer(URL baseURL, MediaReference urlCodec, DoubleRect inputClipping,
                        ConnectionPool options, ImageProducerContext context)
    {
        super(baseURL, urlCodec, inputClipping, options, context);
    }

    @Override
    protected CodestreamTileDecoder createDecoder()
    {
        return new CachingDecoder();
    }

    @Override
    protected JpipViewListener createListener(ResponseListenerRegistry listenerSource, JpipRequestHandler requestHandler)
    {
        // This listener decodes only when a matching request completes, not as each data bin
        // arrives.
        return new ContinuousJpipProducer(listenerSource, requestHandler);
    }

    @Override
    protected void handleRequest(JpipRequest nextRequest)
    {
        // Requests are not queued or merged here; each one is submitted exactly as it comes in.
        submitRequest(nextRequest);
    }
}
