package actiontrigger;

import com.quatetix.mscope.common.cache.CacheStore;

/**
 * Sink for continuous production; it forwards every refresh to the selection.
 */
class ContinuousProducer extends AbstractTileCountTracker {
  public ContinuousProducer(CacheStore<TileId, Tile> destCache, SelectionListener selector) {
    super(destCache, selector);
  }

  @Override
  protected void refresh(boolean forced) {
    // Unforced refreshes are passed on too, unlike OneShotProducer, which drops them.
    getSelection().refresh(forced);
  }
}
