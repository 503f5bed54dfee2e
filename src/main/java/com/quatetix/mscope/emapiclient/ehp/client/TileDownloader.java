package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImagePosition;

import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

/**
 * Implementations skip tiles that are cached or already in progress. In SingleTileDownloader,
 * passing the same collection instance for both arguments means it is scanned once.
 */
interface TileDownloader
{
	/**
	 * Download tiles from the last {@code TileSetCollection} and the real {@code TileSetCollection} 
	 * that are not in the cache and are not already being downloaded.
	 *
	 * @param realTileSetCollection the current tile set collection.
	 * @param lastTileSetCollection the previous tile set collection.
	 * @param position imagePosition.
	 */
	void download(TileSetCollection realTileSetCollection, TileSetCollection lastTileSetCollection, ImagePosition position);
}
