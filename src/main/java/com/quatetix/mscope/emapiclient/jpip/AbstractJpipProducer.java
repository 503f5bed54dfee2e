/*
 * Produces decoded frames for one JPIP image by pairing two parts. A request generator fetches
 * data bins from the server into a data cache shared per image key, and a Kakadu session decodes
 * from that cache. The producer listens for responses only until the bin with class id 6 and index
 * 0 arrives, then opens the session. produce turns a view request into a JPIP request, hands it to
 * the view listener and lets the subclass decide whether to submit it; rendering is queued on the
 * context's executor. Subclasses supply the listener, the decoder and the request policy.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.ConnectionPool;
import actiontrigger.ExecutorSession;
import actiontrigger.Frame2;
import actiontrigger.HttpRequest;
import actiontrigger.ImageObservable;
import actiontrigger.ImageRequest;
import actiontrigger.JavaUrlKey;
import actiontrigger.JpipRequestGenerator;
import actiontrigger.MediaReference;
import actiontrigger.PairObserver;
import actiontrigger.PairObserverList;
import actiontrigger.ProgressionDefaults;
import actiontrigger.ProgressionStatus;
import actiontrigger.ResponseListener;
import actiontrigger.ResponseListenerRegistry;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.emapiclient.provider.ImageProductionEvent;
import com.quatetix.mscope.emapiclient.provider.ProducerListenerSource;
import com.quatetix.mscope.imaging.decoding.kakadu.CodestreamTileDecoder;
import com.quatetix.mscope.imaging.decoding.kakadu.JpipKakaduSession;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.net.URL;

import kdu_jni.KduException;

import org.apache.log4j.Logger;

/**
 * Generates images for a single JPIP image using a view-dependent configuration.
 *
 */
abstract class AbstractJpipProducer
		implements ResponseListener, JpipRequestHandler, ImageProducer
{
	private static final Logger LOG = Logger.getLogger(AbstractJpipProducer.class);

	/**
	 * The registry is static, so producers for the same key get the same cache; each producer
	 * acquires it in the constructor and releases it once in destroy.
	 */
	private static final JpipCacheRegistry contextCache = new JpipCacheRegistry();
	private final PairObserverList<ProducerListenerSource, ImageProductionEvent> listeners = new PairObserverList<ProducerListenerSource, ImageProductionEvent>();

	/**
	 * The cache/image URL key.
	 */
	private final MediaReference key;

	/**
	 * The request generator used to create the data requests to send to the server.
	 */
	private final JpipRequestGenerator source;

	/**
	 * The task executor used to offload processing from the processing thread.
	 */
	private final ExecutorSession executor;

	/**
	 * The rendering logic component.
	 */
	private final CodestreamTileDecoder decoder;

	/**
	 * The async jpeg 2000 processor.
	 */
	private final JpipKakaduSession kakaduDecoder;

	/**
	 * The active view logic component.
	 */
	private final JpipViewListener listener;

	/**
	 * Overwritten on each produce call and read by subclasses through getCurrentRequest.
	 */
	private JpipRequest currentRequest;

	/**
	 * @param ehpURL      The baseURL of the EHP MediaServer
	 * @param key         The unique key to identify this image.
	 * @param imageSize   Size of full image.
	 * @param connections connection queue
	 * @param context for this producer's submission of tasks
	 */
	protected AbstractJpipProducer(URL ehpURL, MediaReference key, DoubleRect imageSize, ConnectionPool connections, ImageProducerContext context)
	{
		this.key = key;
		this.executor = context.getExecutor();
		// This acquire is matched by the release in destroy; the one cache feeds both the request
		// generator and the decoding session.
		JpipDataCache cache = contextCache.acquire(key);
		this.source = new JpipRequestGenerator(new JavaUrlKey(ehpURL), cache,
				imageSize, connections);
		source.getResponseListeners().addListener(this);
		// createListener and createDecoder are abstract and run inside this constructor, before
		// any subclass field initializers, so implementations must not rely on subclass fields.
		listener = createListener(source.getResponseListeners(), this);
		decoder = createDecoder();
		kakaduDecoder = new JpipKakaduSession(cache, decoder);
	}

	@Override
	public void destroy()
	{
		// The finally block releases the shared cache even if stopping the generator or closing
		// the session throws. Such an exception still propagates, so the decoder, listener and
		// executor shutdown below are then skipped.
		try
		{
			listeners.destroy();
			source.stop();
			kakaduDecoder.close();
		}
		finally
		{
			contextCache.release(key);
		}
		decoder.destroy();
		listener.stop();
		executor.shutdown();
	}

	@Override
	public MediaReference getUrlCodec()
	{
		return key;
	}

	@Override
	public void produce(ImageRequest request, ImageSelection selection)
	{
		// The listener is given the request before handleRequest runs, so progress for it can be
		// recognised as soon as it is submitted.
		currentRequest = source.createRequest(request);
		listener.setRequest(currentRequest);
		handleRequest(currentRequest);
	}

	@Override
	public ImageObservable<Frame2> getStateSource()
	{
		return kakaduDecoder.getRenderer();
	}

	@Override
	public void renderRegion(final JpipRequest request, final boolean fullRequest)
	{
		// Null requests, requests with an empty image region, and calls made before the session is
		// active are all skipped.
		boolean ignoreUnusedRequest = request == null || request.getImage().isEmpty();
		if (kakaduDecoder != null && kakaduDecoder.isActive() && !ignoreUnusedRequest)
		{
			// Decoding runs on the executor, off the caller's thread; any exception is logged and
			// dropped, so callers never see it.
			executor.submit(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						kakaduDecoder.renderRegion(request, fullRequest);
					}
					catch (Exception e)
					{
						LOG.error("Error while trying to decode JPEG2000 image", e);
					}
				}
			});
		}
	}

	@Override
	public void onRequestStart(HttpRequest request)
	{
	}

	@Override
	public void onRequestComplete(HttpRequest request)
	{
	}

	@Override
	public void onDataBin(DataBin bin, HttpRequest request)
	{
		// Opening is triggered once. Removing this producer from the response listeners first
		// means later bins do not reach it, and if open fails the error is only logged, with no
		// further attempt from here.
		if (bin.getClassId() == 6 && bin.getIndex() == 0)
		{
			try
			{
				source.getResponseListeners().removeListener(this);
				kakaduDecoder.open();
			}
			catch (KduException e)
			{
				LOG.info("Error while using Kakadu for JPEG2000 decoding", e);
			}
		}
	}

	@Override
	public void onEor(int i, String s, actiontrigger.JpipRequest context)
	{
	}

	@Override
	public void onRequestFailed(HttpRequest request)
	{
		// A failed request reported here stops all fetching and closes the session, not only the
		// failed request.
		source.stop();
		kakaduDecoder.close();
	}

	@Override
	public ValueSource2<ProgressionStatus> getTimeline()
	{
		// This producer has no time dimension, so it reports the shared no-progression source.
		return ProgressionDefaults.noProgression;
	}

	/**
	 * No-op here; a subclass may override start and stop to group view changes.
	 */
	@Override
	public void stop()
	{
	}

	@Override
	public void start()
	{
	}

	/**
	 * @return current request
	 */
	protected JpipRequest getCurrentRequest()
	{
		return currentRequest;
	}

	/**
	 * @param request the request to send to the server
	 */
	protected void submitRequest(JpipRequest request)
	{
		source.submit(request);
	}

	public void addObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> listener)
	{
		listeners.addObserver(listener);
	}

	@Override
	public void removeObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> listener)
	{
		listeners.removeObserver(listener);
	}

	/**
	 * @return image progress listener
	 */
	protected abstract JpipViewListener createListener(ResponseListenerRegistry source, JpipRequestHandler handler);

	/**
	 * @return image decoder
	 */
	protected abstract CodestreamTileDecoder createDecoder();
	
	/**
	 * Decides whether and how a request created by produce is submitted and rendered.
	 */
	protected abstract void handleRequest(final JpipRequest request);
}
