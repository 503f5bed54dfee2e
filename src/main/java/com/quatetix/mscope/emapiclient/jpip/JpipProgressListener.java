package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.HttpRequest;
import actiontrigger.ResponseListenerRegistry;

import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;

/**
 * Listens to request and databin progression. Every time a request completes,
 * the current view is sent for decode. During progressive loading, the number of databins
 * required before the next decode grows quadratically.
 *
 */
class JpipProgressListener extends AbstractJpipListener
{
	/**
	 * count of requests and databins required for next progressive decode.
	 */
	private volatile long decodeThreshold;
	
	/**
	 * count of requests started and databins received since the current request was set.
	 */
	private volatile long binCount;
	
	/**
	 * Instantiates a new render stream progress listener.
	 *
	 * @param registry
	 *                the registry
	 * @param handler
	 *                the handler
	 */
	public JpipProgressListener(ResponseListenerRegistry registry, JpipRequestHandler handler)
	{
		super(handler, registry);
		
	}
	
	@Override
	public void setRequest(JpipRequest renderStreamKey)
	{
		super.setRequest(renderStreamKey);
		// Both counters are reset on every call, even when an equal request leaves the stored
		// request unchanged.
		decodeThreshold = 0;
		binCount = 0;
	}
	
	@Override
	public void onRequestStart(HttpRequest request)
	{
		// Request starts feed the same counter as bins, so they bring the next progressive decode
		// closer too.
		binCount++;
	}
	
	/**
	 * Decodes the current view when the completed request matches it, either by request id or by
	 * covering its range.
	 *
	 * @param request the HTTP requestRegion.
	 */
	@Override
	public void onRequestComplete(HttpRequest request)
	{
		final boolean fullRequest = matchesRequest(request);
		if (fullRequest || matchesRange(request))
		{
			decode(fullRequest);
		}
	}
	
	/**
	 * Counts the new bin and, if it belongs to the current request and the count has reached the
	 * threshold, raises the threshold and decodes a progressive frame.
	 *
	 * @param bin     the next DataBin.
	 * @param request the HTTP requestRegion.
	 */
	@Override
	public void onDataBin(DataBin bin, HttpRequest request)
	{
		// Bins from any request are counted, but only bins of the current request can trigger a
		// decode.
		binCount++;
		if (matchesRequest(request))
		{
			if (binCount >= decodeThreshold)
			{
				// The threshold squares from a floor of 2, so with no request starts decodes
				// happen at about 1, 4, 16, 256 and 65536 counted events.
				this.decodeThreshold = Math.round(Math.pow(Math.max(decodeThreshold, 2), 2.0));
				decode(false);
			}
		}
	}
}
