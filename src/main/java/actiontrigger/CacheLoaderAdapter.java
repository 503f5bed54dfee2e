/*
 * Adapts a tile cache store to PaintTarget, answering presence checks and tile loads by delegating
 * each call straight to the store.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.CacheStore;

public class CacheLoaderAdapter implements PaintTarget
{
	private final CacheStore<TileId, Tile> cache;

	public CacheLoaderAdapter(CacheStore<TileId, Tile> cache)
	{
		this.cache = cache;
	}

	public boolean contains(TileId tile)
	{
		return cache.contains(tile);
	}

	public Tile load(TileId tile) throws Exception
	{
		return cache.get(tile);
	}
}
