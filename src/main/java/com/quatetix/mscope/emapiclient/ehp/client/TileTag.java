package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.TileId;
import actiontrigger.TileInfo;

/**
 * A tile to download: its id and the tiled image (segment) it belongs to.
 * Tags are equal when their tile ids are.
 */
class TileTag
{
	private final TileId tileId;
	private final TileInfo segment;

	public TileTag(TileId tileId, TileInfo segment)
	{
		this.tileId = tileId;
		this.segment = segment;
	}

	public TileId getTileId()
	{
		return tileId;
	}

	/**
	 * @return the tiled image the tile belongs to; null when the server sent a tile that was not requested
	 */
	public TileInfo getSegment()
	{
		return segment;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof TileTag))
		{
			return false;
		}
		return tileId.equals(((TileTag) o).tileId);
	}

	@Override
	public int hashCode()
	{
		return tileId.hashCode();
	}

	@Override
	public String toString()
	{
		return "TileTag {" + tileId + '}';
	}
}
