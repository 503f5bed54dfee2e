/*
 * A synchronized set of the tile ids currently being fetched; adds from download and removes from
 * finishing processes are each atomic.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.TileId;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Tracks which {@link TileId}s are currently being downloaded from the server.
 *
 */
class TileDownloadProgressTracker
{
	/**
	 * A TreeSet without a comparator uses TileId's natural ordering, so TileId must be Comparable
	 * and membership follows compareTo.
	 */
	private final Set<TileId> tileIds = Collections.synchronizedSet(new TreeSet<TileId>());

	public void add(TileId tile)
	{
		tileIds.add(tile);
	}

	public void remove(TileId tile)
	{
		tileIds.remove(tile);
	}

	public boolean contains(TileId tile)
	{
		return tileIds.contains(tile);
	}

	public boolean isEmpty()
	{
		return tileIds.isEmpty();
	}
}
