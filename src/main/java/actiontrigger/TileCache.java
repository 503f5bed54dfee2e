/*
 * Combines a tile store with an eviction filter setter and adds the media reference the store
 * belongs to. EMPTY_CACHE is a null object: it holds nothing, ignores writes, clears and
 * listeners, and reports size 0, so callers can use it where no real cache exists.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Tile store for one media reference that also accepts a tile set used for eviction filtering.
 */
public interface TileCache extends EvictionFilterSetter, CacheStore<TileId, Tile>
{
	MediaReference getKey();

	public static TileCache EMPTY_CACHE = new TileCache()
	{
		public MediaReference getKey()
		{
			return MediaReference.EMPTY;
		}

		public void setTileSet(TileSetCollection set)
		{
		}

		public void addListener(CacheListener<? extends TileId> listener)
		{
		}

		public void removeListener(CacheListener<? extends TileId> listener)
		{
		}

		public int size()
		{
			return 0;
		}

		public boolean contains(TileId key)
		{
			return false;
		}

		public Tile get(TileId key)
		{
			return null;
		}

		// Discards the tile and returns null, as if no earlier value had been stored.
		public Tile put(TileId key, Tile value)
		{
			return null;
		}

		public Tile remove(TileId key)
		{
			return null;
		}

		public void clear()
		{
		}

		// Returns immutable empty collections, so callers must not add to them.
		public Set<TileId> keys()
		{
			return Collections.emptySet();
		}

		public Collection<Tile> values()
		{
			return Collections.emptyList();
		}

		public void destroy()
		{
		}
	};
}
