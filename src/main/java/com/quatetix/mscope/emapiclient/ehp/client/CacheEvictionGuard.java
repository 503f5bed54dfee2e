/*
 * Accepts a tile id only when the wrapped tile set collection does not contain it.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.Filter;
import actiontrigger.TileId;

import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

class CacheEvictionGuard extends Filter<TileId> {
    private final TileSetCollection filter;

    /**
     * The collection is stored as given, not copied.
     */
    CacheEvictionGuard(TileSetCollection filter) {
        this.filter = filter;
    }

    @Override
    public boolean accept(TileId item) {
        return !filter.containsTile(item);
    }
}
