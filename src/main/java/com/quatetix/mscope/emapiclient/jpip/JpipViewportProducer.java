package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.ConnectionPool;
import actiontrigger.MediaReference;
import actiontrigger.ResponseListenerRegistry;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.imaging.decoding.kakadu.CachingKakaduRenderer;
import com.quatetix.mscope.imaging.decoding.kakadu.CodestreamTileDecoder;

import java.awt.Point;
import java.net.URL;

/**
 * Manages the producing of images using JPIP.
 *
 */
class JpipViewportProducer extends AbstractJpipProducer
{
	/**
	 * The current view requested from the server, may be {@code null}.
	 */
	private JpipRequest currentView;
	
	/**
	 * Whether there is a pending view change.
	 */
	private boolean pendingChange = false;
	
	/**
	 * Create a new JPIP producer instance.
	 *
	 * @param ehpURL      The baseURL of the EHP MediaServer
	 * @param key         The unique key to identify this image.
	 * @param imageSize   Size of full image.
	 * @param connections connection
	 * @param context set of resources this producer can submit tasks to
	 */
	JpipViewportProducer(URL ehpURL, MediaReference key, DoubleRect imageSize,
					   ConnectionPool connections, ImageProducerContext context)
	{
		super(ehpURL, key, imageSize, connections, context);
	}
	
	@Override
	protected CodestreamTileDecoder createDecoder()
	{
		return new CachingKakaduRenderer();
	}
	
	@Override
	protected JpipViewListener createListener(final ResponseListenerRegistry source, final JpipRequestHandler handler)
	{
		return new JpipProgressListener(source, handler);
	}
	
	@Override
	protected void handleRequest(JpipRequest request)
	{
		final boolean renderRequest;
		
		// Outside a start/stop interaction every request is rendered. While a change is pending, a
		// request is rendered only if the size changed or the center moved more than 64 pixels.
		if (!pendingChange)
		{
			renderRequest = true;
		}
		else
		{
			if (currentView != null)
			{
				final PixelRectangle oldMedia = currentView.getMedia();
				final PixelRectangle newMedia = request.getMedia();
				
				boolean sizeChanged = !oldMedia.getDimension().equals(newMedia.getDimension());
				// For example, centers at (0,0) and (30,40) are 50 apart, so that request is
				// neither submitted nor rendered.
				boolean frameChanged = distance(oldMedia, newMedia) > 64;
				renderRequest = sizeChanged || frameChanged;
			}
			else
			{
				renderRequest = true;
			}
		}
		
		if (renderRequest)
		{
			currentView = request;
			submitRequest(currentView);
			renderRegion(currentView, false);
		}
	}
	
	private int distance(PixelRectangle rectangle1, PixelRectangle rectangle2)
	{
		// Centers use integer halving. A width of 5 puts the center 2 pixels from minX.
		final Point center1 = new Point(rectangle1.getMinX() + rectangle1.getWidth() / 2, rectangle1.getMinY() + rectangle1.getHeight() / 2);
		final Point center2 = new Point(rectangle2.getMinX() + rectangle2.getWidth() / 2, rectangle2.getMinY() + rectangle2.getHeight() / 2);
		return (int) Math.round(Math.sqrt(Math.pow(center1.x - center2.x, 2) + Math.pow(center1.y - center2.y, 2)));
	}
	
	@Override
	public void start()
	{
		// Marks a view change in progress, so handleRequest skips small moves.
		pendingChange = true;
	}
	
	@Override
	public void stop()
	{
		if (pendingChange)
		{
			final JpipRequest request = getCurrentRequest();
			pendingChange = false;
			// This is a reference check. The latest request skipped during the change is submitted
			// here without an immediate render; its decode then comes from the progress listener.
			if (request != currentView)
			{
				currentView = request;
				submitRequest(request);
			}
		}
	}
	
}
