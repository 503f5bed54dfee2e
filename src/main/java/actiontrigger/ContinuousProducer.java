package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;

/**
 * Sink for continuous production; it forwards every refresh to the selection.
 */
class ContinuousProducer extends AbstractTileCountTracker {
  public ContinuousProducer(Cache<TileKey, TileData> destCache, SelectionListener selector) {
    super(destCache, selector);
  }

  @Override
  protected void refresh(boolean forced) {
    getSelection().refresh(forced);
  }
}
