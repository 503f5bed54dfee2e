/*
 * Takes a finished tile image result, composes it into a BufferedImage for the tile's physical
 * level, wraps it as a Tile with its absolute position and stores it in the shared cache. When a
 * progress tracker was given, the tile is also removed from it.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImageComposer;
import actiontrigger.Images;
import actiontrigger.ImageResult;
import actiontrigger.Tile;
import actiontrigger.TileId;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.ResultHandler;

import java.awt.image.BufferedImage;

/**
 * Converts an {@link ImageResult} into a {@code Tile} and places it in the cache.
 *
 */
class TileExecutableResultHandler
		implements ResultHandler
{
	private final Cache<TileId, Tile> cache;
	private final TileDownloadProgressTracker progressTracker;

	public TileExecutableResultHandler(final Cache<TileId, Tile> cache)
	{
		this.cache = cache;
		// With this constructor no tracker is updated, so in-flight state must be cleared
		// elsewhere.
		this.progressTracker = null;
	}

	public TileExecutableResultHandler(final Cache<TileId, Tile> cache, TileDownloadProgressTracker progressTracker)
	{
		this.cache = cache;
		this.progressTracker = progressTracker;
	}

	public void storeTile(ImageResult<DownloadedTileTag> decodedTile)
	{
		// A null result is ignored and nothing is cached.
		if (decodedTile != null)
		{
			final DownloadedTileTag descriptor = decodedTile.getPayload();
			final TileId tileId = descriptor.getTileId();

			final BufferedImage image = ImageComposer.compose(decodedTile.getImage(), descriptor.getSegment().getPhysicalLevel(), Images.DEFAULT);
			
			final Tile tile = new Tile(tileId, image);
			// The positions come straight from the response parameters, so a tile whose response
			// lacked absX or absY is cached with -1 in that coordinate.
			tile.setPhysicalX(descriptor.getAbsX());
			tile.setPhysicalY(descriptor.getAbsY());
			cache.put(tileId, tile);
			
			if (progressTracker != null)
			{
				progressTracker.remove(tileId);
			}
		}
	}

	@Override
	public void handleResult(Object result)
	{
		// This is an unchecked cast: an argument that is not an ImageResult throws
		// ClassCastException, and the payload is read as a DownloadedTileTag.
		storeTile((ImageResult) result);
	}
}
