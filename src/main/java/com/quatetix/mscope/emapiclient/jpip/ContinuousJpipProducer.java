/*
 * Listens for JPIP request events and ignores request starts and individual data bins; it calls
 * decode(true) only when a request it matches has completed.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.HttpRequest;
import actiontrigger.ResponseListenerRegistry;

import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;

class ContinuousJpipProducer extends AbstractJpipListener
{
    public ContinuousJpipProducer(ResponseListenerRegistry listenerSource,
                                    JpipRequestHandler requestHandler)
    {
        super(requestHandler, listenerSource);
    }

    @Override
    public void onRequestStart(HttpRequest request)
    {}

    @Override
    public void onRequestComplete(HttpRequest request)
    {
        // Completions of requests that other listeners registered are skipped, so each listener
        // decodes only for its own request.
        if (this.matchesRequest(request))
        {
            decode(true);
        }
    }

    @Override
    public void onDataBin(DataBin bin, HttpRequest request)
    {}
}
