package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.HttpRequest;
import actiontrigger.ImageRequest;
import actiontrigger.ResponseListener;
import actiontrigger.ResponseListenerRegistry;

/**
 * Base implementation of the progress listener interface - sends decode requests to the handler when data is received,
 * set current request, and stop listening
 *
 */
public abstract class AbstractJpipListener
		implements ResponseListener, JpipViewListener
{
	/** the registery. */
	protected final ResponseListenerRegistry registry;
	/** receiver of decode requests. */
	protected final JpipRequestHandler handler;
	/** the current request. */
	private volatile JpipRequest request;
	
	/**
	 * Instantiates a new abstract listener.
	 *
	 * @param handler
	 *                the handler
	 * @param registry
	 *                the registry to listen to
	 */
	public AbstractJpipListener(JpipRequestHandler handler, ResponseListenerRegistry registry)
	{
		this.handler = handler;
		this.registry = registry;
		// Registration happens at construction. stop() is the only place that unregisters.
		registry.addListener(this);
	}
	
	@Override
	public void setRequest(JpipRequest renderStreamKey)
	{
		// The argument must be non-null. Subclasses still run their own reset logic even when an
		// equal request is passed.
		if (!renderStreamKey.equals(request))
		{
			this.request = renderStreamKey;
		}
	}
	
	@Override
	public void stop()
	{
		registry.removeListener(this);
		// Once cleared, decode() and both match checks do nothing until a new request is set.
		request = null;
	}
	
	/**
	 * Do decode.
	 *
	 * @param fullRequest
	 *                whether this decode is for a fully loaded or progressively displayed view.
	 */
	protected void decode(boolean fullRequest)
	{
		// Reading the volatile field once means a concurrent stop() cannot null it between the
		// check and the call.
		final JpipRequest currentRequest = request;
		if (currentRequest != null)
		{
			handler.renderRegion(currentRequest, fullRequest);
		}
	}
	
	@Override
	public void onEor(int i, String s, actiontrigger.JpipRequest context)
	{
	}

	@Override
	public void onRequestFailed(HttpRequest request)
	{
	}
	
	/**
	 * Checks whether request matches the current request.
	 *
	 * @param request the HTTP request from the server.
	 * @return true, if request matches the current request.
	 */
	protected boolean matchesRequest(HttpRequest request)
	{
		final JpipRequest currentRequest = this.request;
		final ImageRequest options = request.getOptions();
		// Matches on request id only, so a completed request for the same region under another id
		// does not count as a full match.
		return currentRequest != null
				&& options instanceof JpipRequest
				&& ((JpipRequest) options).getRequestId().equals(this.request.getRequestId());
	}
	
	/**
	 * Checks whether request is for the same media and covers the region of the current request.
	 *
	 * @param request
	 *                the request
	 * @return true, if the range matches
	 */
	protected boolean matchesRange(HttpRequest request)
	{
		final ImageRequest options = request.getOptions();
		if (options instanceof JpipRequest)
		{
			JpipRequest newRenderStreamId = (JpipRequest) options;
			final JpipRequest currentRequest = this.request;
			// The new request must be for the same layer and cover the whole current region. A
			// smaller or shifted region does not match.
			return currentRequest != null
					&& newRenderStreamId.getLayer().equals(currentRequest.getLayer())
					&& newRenderStreamId.getMedia().contains(currentRequest.getMedia());
		}
		return false;
	}
}
