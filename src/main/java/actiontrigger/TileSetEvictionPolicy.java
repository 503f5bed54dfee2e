/*
 * Eviction policy that accepts every key while no tile set is given, and otherwise accepts only
 * keys outside the current tile set.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;

class TileSetEvictionPolicy implements EvictionFilterSetter, EvictionPolicy<TileId>
{
	private com.quatetix.mscope.imaging.tile.sets.TileSetCollection set;

	public void setTileSet(com.quatetix.mscope.imaging.tile.sets.TileSetCollection set)
	{
		this.set = set;
	}

	public boolean accepts(TileId key)
	{
		// The field is read once, so a single check always uses a single set.
		com.quatetix.mscope.imaging.tile.sets.TileSetCollection current = set;
		return current == null || !current.containsTile(key);
	}

	public void reset()
	{
	}
}
