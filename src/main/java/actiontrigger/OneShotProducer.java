package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;

/**
 * Sink for one-shot production; it forwards only forced refreshes to the selection.
 */
class OneShotProducer extends AbstractTileCountTracker {
  public OneShotProducer(Cache<TileKey, TileData> destCache, SelectionListener selector) {
    super(destCache, selector);
  }

  @Override
  protected void refresh(boolean forced) {
    if (forced) {
      getSelection().refresh(forced);
    }
  }
}
