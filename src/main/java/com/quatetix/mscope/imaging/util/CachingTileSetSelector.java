package com.quatetix.mscope.imaging.util;

import actiontrigger.Layer;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

/**
 * This implementation of {@link TileSetSelector} records the last computed tile set so that
 * if a new one would be computed, it is compared to the previous tile set so that if they are
 * equal, the previous tile set is returned instead of the equivalent new one.
 */
public class CachingTileSetSelector implements TileSetSelector
{
    private final TileSetSelector delegate;
    private TileSetCollection lastTileSets = null;
    
    public CachingTileSetSelector(TileSetSelector delegate)
    {
        this.delegate = delegate;
    }
    
    @Override
    public TileSetCollection selectTileSets(Layer layer, PixelRectangle region,
                                            ImageSelection imageSelector)
    {
        TileSetCollection tileSets = delegate.selectTileSets(layer, region, imageSelector);
        // When the new collection equals the cached one, the cached instance is returned, so
        // callers can spot an unchanged result by identity. The first result is always stored.
        if (!tileSets.equals(lastTileSets))
            lastTileSets = tileSets;
        return lastTileSets;
    }
}
