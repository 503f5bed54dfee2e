/*
 * Carries the tile set that an eviction filter consults when deciding.
 */
package actiontrigger;

public interface EvictionFilterSetter
{
	void setTileSet(com.quatetix.mscope.imaging.tile.sets.TileSetCollection set);
}
