package actiontrigger;

import com.quatetix.mscope.common.cache.CacheStore;

/**
 * Sink for one-shot production; it forwards only forced refreshes to the selection.
 */
class OneShotProducer extends AbstractTileCountTracker {
  public OneShotProducer(CacheStore<TileId, Tile> destCache, SelectionListener selector) {
    super(destCache, selector);
  }

  @Override
  protected void refresh(boolean forced) {
    // Unforced refreshes are dropped, so the selection only refreshes on a forced request.
    if (forced) {
      getSelection().refresh(forced);
    }
  }
}
