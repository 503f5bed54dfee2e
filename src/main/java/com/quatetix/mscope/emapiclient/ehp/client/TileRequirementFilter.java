/*
 * Decides whether a tile is still wanted: it must belong to the most recently set tile set
 * collection and must not yet be in the cache. With no collection set, or after clear, nothing is
 * accepted.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.TileId;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

class TileRequirementFilter
{
	private final Cache<TileId, ?> cache;
	private volatile TileSetCollection tileSet;

	public TileRequirementFilter(Cache<TileId, ?> cache)
	{
		this.cache = cache;
	}
	
	public void setTileSet(TileSetCollection tileSet)
	{
		this.tileSet = tileSet;
	}
	
	public void clear()
	{
		this.tileSet = null;
	}

	public boolean accepts(TileTag tag)
	{
		final TileId tileId = tag.getTileId();
		return isInTileSet(tileId) && isNotCached(tileId);
	}

	private boolean isNotCached(TileId tileId)
	{
		return !cache.contains(tileId);
	}
	
	private boolean isInTileSet(TileId tileId)
	{
		// The volatile field is read once, so a concurrent clear between the null check and
		// containsTile cannot cause a NullPointerException.
		final TileSetCollection ts = tileSet;
		return ts != null && ts.containsTile(tileId);
	}
}
