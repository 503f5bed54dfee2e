/*
 * Tile source that can also be cleared and destroyed.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public interface TileCacheService extends TileSource, Destroyable
{
	void clear();
}
