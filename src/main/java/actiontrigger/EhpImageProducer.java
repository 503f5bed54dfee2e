/*
 * Produces tiled images for media of type "jdgs", which FACTORY matches and creates. The
 * constructor sets up four parts: an EhpClient whose destination cache is the result cache, a
 * frame producer and a sink both chosen by the one-shot production flag, and a painter built over
 * the result cache and the frame producer. produce turns each request and selection into an
 * ImagePosition, publishes it to the sink and to the cache's tile set, then hands it to the
 * client. refresh later repaints the last published position on the context's executor. destroy
 * tears these parts down and returns the cache to the context.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.emapiclient.ehp.client.EhpClient;
import com.quatetix.mscope.emapiclient.provider.AbstractImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.emapiclient.provider.ImageProductionEvent;
import com.quatetix.mscope.emapiclient.provider.ProducerMatcher;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.net.URL;

public class EhpImageProducer extends AbstractImageProducer implements SelectionListener {
  private final MediaReference source;
  private final ImageProducerContext context;
  private final TileCache resultCache;
  private final EhpClient client;
  private final TileCacheService frameProducer;
  private final TileRequestProcessor painter;
  private final ExecutorSession executor;

  /**
   * Null after destroy; readers copy it to a local before using it.
   */
  private ViewportListener sink;
  /**
   * Last position given to publishResult; refresh repaints it, and ImagePosition.EMPTY means there
   * is nothing to paint.
   */
  private ImagePosition lastResult;

  /**
   * Create a new image producer.
   */
  public EhpImageProducer(URL baseUrl, MediaReference source, ImageProducerContext context) {
    this.source = source;
    this.context = context;

    executor = context.getExecutor();
    // The cache is fetched before the client is built because the client takes it as its
    // destination cache.
    resultCache = context.getCache(source);
    client = createClient(baseUrl, 
                          resultCache,  
                          getFailureHandler(),
                          context.getByteLimit(), 
                          context.getDecodeOptions(), 
                          context.getRenderOptions(),
                          context.hasFlag(ImageProducerContext.Flag.MULTI_THREADED_DOWNLOAD));
    frameProducer = createProducer(context);
    // The painter works through an adapter over the same result cache the client fills, with the
    // frame producer as its frame source.
    painter = createPainter(new CacheLoaderAdapter(resultCache), frameProducer);
    // This producer is the sink's selection listener, so refreshes raised by the sink come back
    // into refresh below; the one-shot sink passes on only forced ones.
    sink = createSink(context, resultCache, this);
  }

  @Override
  public void destroy() {
    try {
      // The inner finally hands the cache back to the context even if resetting the client filter
      // or destroying the frame producer throws.
      try {
        client.resetFilter();
        frameProducer.destroy();
      } finally {
        context.setCache(resultCache);
      }

      // The field is cleared before the old sink is destroyed, so publishResult and getTimeline
      // stop using it.
      ViewportListener oldSink = sink;
      sink = null;
      if (oldSink != null) {
        oldSink.destroy();
      }
      lastResult = null;

      executor.shutdown();
    } finally {
      // Base cleanup runs even if any step above throws.
      super.destroy();
    }
  }

  @Override
  public MediaReference getUrlCodec() {
    return source;
  }

  @Override
  public void produce(ImageRequest request, ImageSelection selection) {
    // A view of one pixel or less in either direction, e.g. 1 x 400, counts as empty: the empty
    // position is published and the frame producer is cleared.
    if (request.getViewSize().getWidth() > 1 && request.getViewSize().getHeight() > 1) {
      boolean continious = context.hasFlag(ImageProducerContext.Flag.CONTINUOUS_PRODUCTION);
      ImagePosition position = client.createPosition(request, selection, continious);

      // Publishing first sets the sink position and the cache's tile set before the client is
      // given the position.
      publishResult(position);

      client.applyPosition(position);
    } else {
      publishResult(ImagePosition.EMPTY);
      frameProducer.clear();
    }
  }

  private void publishResult(ImagePosition position) {
    lastResult = position;

    // Local copy so a concurrent destroy that nulls the field cannot strike between the check and
    // the call.
    ViewportListener current = sink;
    if (current != null) {
      current.setPosition(position);
    }

    // Tells the result cache which tiles the new position needs, taken from its inner tile set.
    resultCache.setTileSet(position.getInnerTileSet());
  }


  @Override
  public ImageObservable<Frame2> getStateSource() {
    return frameProducer;
  }

  @Override
  public void refresh(final boolean force) {
    // Fields are copied into finals for the anonymous task; nothing is submitted before the first
    // produce or after an empty view.
    final ImagePosition position = lastResult;
    final TileRequestProcessor processor = painter;
    if (processor != null && position != null && position != ImagePosition.EMPTY) {
      // runs asynchronously on the executor
      executor.submit(new Runnable() {
        @Override
        public void run() {
          try {
            // The frame producer's source is the TileResult of the last painted frame; it is
            // compared with the position to avoid repainting.
            TileResult result = (TileResult) frameProducer.getSource();

            // skip processing when the current result already covers the position
            if (!isSameFrame(position, result)) {
              processor.process(position, force);
            }
          } catch (MScopeException exception) {
            // Painting failures reach listeners as a PAINTING_ERROR event instead of escaping on
            // the executor thread.
            fireEvent(new ImageProductionEvent(ImageProductionEvent.EventType.PAINTING_ERROR, exception.getMessage()));
          }
        }
      });
    }
  }


  @Override
  public ValueSource2<ProgressionStatus> getTimeline() {
    ViewportListener current = sink;
    // After destroy the default no-progression value is returned instead of null.
    return(current != null ? current : ProgressionDefaults.noProgression);
  }

  @Override
  public void start() {
    // no action
  }

  @Override
  public void stop() {
    // no action
  }


  protected TileCacheService createProducer(ImageProducerContext context) {
    return chooseProducer(context);
  }

  /**
   * Static so the choice can be made without an instance; createSink tests the same flag, which
   * keeps renderer and sink paired.
   */
  public static TileCacheService chooseProducer(ImageProducerContext context) {
    if (context.hasFlag(ImageProducerContext.Flag.ONE_SHOT_PRODUCTION)) {
      return new OneShotRenderer();
    } else {
      return new TileLayer();
    }
  }


  protected ViewportListener createSink(ImageProducerContext context, CacheStore<TileId, Tile> destCache, SelectionListener selector) {
    if (context.hasFlag(ImageProducerContext.Flag.ONE_SHOT_PRODUCTION)) {
      return new OneShotProducer(destCache, selector);
    } else {
      return new ContinuousProducer(destCache, selector);
    }
  }

  /**
   * A result matches only if it came from the very same request object (identity, not equals) and
   * an equal image selection, and its inner or outer tiles contain the position's inner area; a
   * null on either side gives false.
   */
  private static boolean isSameFrame(ImagePosition current, TileResult result) {
    if (current != null && result != null && current.getRequest() == result.getLayer()
            && ObjectUtil.nullSafeEquals(current.getImageSelection(), result.getImageArea())) {
      if (result.hasInnerTiles() && result.getInnerTiles().contains(current.getInnerArea())) {
        return true;
      } else if (result.hasOuterTiles() && result.getOuterTiles().contains(current.getInnerArea())) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }
  
  
  protected TileRequestProcessor createPainter(PaintTarget paintTarget, TileSource frameSource) {
    return new TileRequestProcessor(paintTarget, frameSource);
  }

  /**
   * Creates the downloader that retrieves the tiles from the provided location.
   */
  protected EhpClient createClient(URL baseUrl, Cache<TileId, Tile> destCache, FailureHandler failureHandler, ValueGetter<Long> byteLimit, ExecutableSink decodeOptions, ExecutableSink renderOptions, boolean multiThreadedDownload) {
    return new EhpClient(baseUrl, destCache, failureHandler, byteLimit, decodeOptions, renderOptions, multiThreadedDownload);
  }

  /**
   * Matches on media type alone, case-insensitively, ignoring the slide id; the clipping passed to
   * createProducer is not used.
   */
  public static final ProducerMatcher FACTORY = new ProducerMatcher() {
    @Override
    public boolean matches(String mediaType, String slideId) {
      return "jdgs".equalsIgnoreCase(mediaType);
    }

    @Override
    public ImageProducer createProducer(URL imageUrl, MediaReference originalUrl, ImageProducerContext context, DoubleRect clipping) {
      return new EhpImageProducer(imageUrl, originalUrl, context);
    }
  };
}
