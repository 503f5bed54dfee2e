package com.quatetix.mscope.emapiclient.ehp.client;

/**
 * The tag of a downloaded tile: the requested tile and, when the server gave it, its absolute
 * position in the level in pixels (-1 when not given).
 */
class DownloadedTileTag extends TileTag
{
	private final int absX;
	private final int absY;

	public DownloadedTileTag(int absX, int absY, TileTag tag)
	{
		super(tag.getTileId(), tag.getSegment());
		this.absX = absX;
		this.absY = absY;
	}

	public int getAbsX()
	{
		return absX;
	}

	public int getAbsY()
	{
		return absY;
	}

	@Override
	public String toString()
	{
		return "DownloadedTileTag {" + getTileId() + ", absX: " + absX + ", absY: " + absY + '}';
	}
}
