package com.quatetix.mscope.imaging.util;

import actiontrigger.Layer;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

/**
 * Selectors can be stacked: CachingTileSetSelector wraps another selector and may hand back a
 * previously returned collection instance.
 */
public interface TileSetSelector
{
    /**
     * Computes the {@link com.quatetix.mscope.imaging.tile.sets.TileSet}s needed to render the given
     * viewport of the given layer.
     *
     * @param layer the layer to render
     * @param viewport the current viewport in {@link PixelRectangle} form
     * @param imageSelector the selection of images to use
     * @return the tile sets required to draw the viewport
     */
    public TileSetCollection selectTileSets(Layer layer, PixelRectangle viewport,
                                            ImageSelection imageSelector);
}
