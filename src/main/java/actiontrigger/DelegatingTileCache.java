/*
 * Implements TileCache for one media reference by forwarding the store operations to an underlying
 * cache, while setTileSet goes only to a separate eviction filter setter. TileSetCache creates one
 * instance per acquire, so several of these can share one cache, each with its own policy.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.util.Collection;
import java.util.Set;

class DelegatingTileCache implements TileCache
{
	private final MediaReference key;
	private final CacheStore<TileId, Tile> cache;
	private final EvictionFilterSetter policy;

	/**
	 * Although a ManagedCache is required, it is kept only as a CacheStore, so only CacheStore
	 * operations are reached through it.
	 */
	DelegatingTileCache(MediaReference key, ManagedCache<TileId, Tile> cache, EvictionFilterSetter policy)
	{
		this.key = key;
		this.cache = cache;
		this.policy = policy;
	}

	/**
	 * Leaves the underlying cache alone; in TileSetCache that cache is destroyed with its
	 * CacheContext.
	 */
	public void destroy()
	{
	}

	public MediaReference getKey()
	{
		return key;
	}

	/**
	 * Only the policy receives the tile set; the cache itself is not touched.
	 */
	public void setTileSet(TileSetCollection set)
	{
		policy.setTileSet(set);
	}

	public void addListener(CacheListener<? extends TileId> listener)
	{
		cache.addListener(listener);
	}

	public void removeListener(CacheListener<? extends TileId> listener)
	{
		cache.removeListener(listener);
	}

	public void clear()
	{
		cache.clear();
	}

	public boolean contains(TileId key)
	{
		return cache.contains(key);
	}

	public Tile get(TileId key)
	{
		return cache.get(key);
	}

	public Set<TileId> keys()
	{
		return cache.keys();
	}

	public Tile put(TileId key, Tile value)
	{
		return cache.put(key, value);
	}

	public Tile remove(TileId key)
	{
		return cache.remove(key);
	}

	public int size()
	{
		return cache.size();
	}

	public Collection<Tile> values()
	{
		return cache.values();
	}
}
