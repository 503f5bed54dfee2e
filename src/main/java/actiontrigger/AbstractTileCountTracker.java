package actiontrigger;

import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.util.Collection;

/**
 * Tracks how many tiles of the inner tile set of the current request are cached.<p/>
 *
 * AbstractTileCountTracker is a ViewportListener in order to receive notifications when the
 * requested position has changed.  It is a cache listener in order to receive notifications
 * when tiles have been added to the cache and that would impact the counts.
 */
abstract class AbstractTileCountTracker extends ObservableValue<ProgressionStatus> implements ViewportListener, CacheListener<TileId>
{
	private final CacheStore<TileId, Tile> cache;
	private final SelectionListener listener;
	private volatile ImagePosition request;
	private volatile ProgressionStatus counts = ProgressionStatus.NO_PROGRESSION;

	public AbstractTileCountTracker(CacheStore<TileId, Tile> cache, SelectionListener listener)
	{
		this.cache = cache;
		this.listener = listener;

		//make the count tracker able to receive messages from the cache, when
		//the cache content has changed this tracker should update aspects of itself.
		cache.addListener(this);
	}

	public void destroy()
	{
		// Unregisters from the cache. Until this is called, the cache keeps this tracker and keeps
		// calling handleEvent.
		cache.removeListener(this);
	}

	public void setPosition(ImagePosition requestedPosition)
	{
		// A null position throws here. An equal position skips the recount, so observers hear of a
		// change only here or on matching cache additions.
		if (!requestedPosition.equals(request)){
			this.request = requestedPosition;
			recount();
		}
	}

	public void handleEvent(CacheEvent<? extends TileId> evt)
	{
		if (evt.getType() == CacheEvent.EVENT_TYPE.ADD){
			// Read the volatile field once so the null check and the tile-set lookup see the same
			// position.
			ImagePosition current = request;
			if (current == null){
				return;
			}

			TileSetCollection set = current.getInnerTileSet();
			Collection<? extends TileId> keys = evt.getKeys();
			// One recount covers the whole event, so stop at the first key that falls in the inner
			// tile set.
			for (TileId key : keys ){
				if (set.containsTile(key)){
					recount();
					return;
				}
			}
		}
	}

	protected abstract void refresh(boolean selected);

	private void recount()
	{
		Pair<Integer, Integer> counts = countTiles();
		final int notLoaded = counts.first;
		final int tileCount = counts.second;
		updateCounts(notLoaded, tileCount);
		// first is the cached count and second the total. The flag is true when every inner tile
		// is cached, and also with no request or an empty set (0 == 0).
		refresh(notLoaded == tileCount);
	}

	private Pair<Integer, Integer> countTiles()
	{
		ImagePosition current = request;
		int total = 0;
		int loaded = 0;
		if (current != null){
			TileSetCollection innerTileSet = current.getInnerTileSet();
			for (TileSet set : innerTileSet.getTileSets()){
				total += set.getTileCount();
				for (TileId tile : set.getTiles() ){
					if (cache.contains(tile)){
						loaded++;
					}
				}
			}
		}
		return new Pair<>(loaded, total);
	}

	private void updateCounts(int value, int value2)
	{
		// For example, 0 of 12 cached gives NO_PROGRESSION and 3 of 12 gives new
		// ProgressionStatus(12, 3). Observers are notified even when nothing changed.
		if (value > 0){
			counts = new ProgressionStatus(value2, value);
		} else {
			counts = ProgressionStatus.NO_PROGRESSION;
		}
		notifyObservers();
	}

	public ProgressionStatus getCounts()
	{
		return counts;
	}

	protected SelectionListener getSelection()
	{
		return listener;
	}

	
	public ProgressionStatus get2()
	{
		return getCounts();
	}
}
