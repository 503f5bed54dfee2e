package com.quatetix.mscope.emapiclient.jpip;

/**
 * Identifies a data-bin in a {@link JpipDataCache}: its JPIP class and its id within the class.
 * Keys sort by class, then id.
 */
public final class JpipCacheKey implements Comparable<JpipCacheKey>
{
	private final int type;
	private final long index;

	public JpipCacheKey(int type, long index)
	{
		this.type = type;
		this.index = index;
	}

	/**
	 * @return the JPIP class of the data-bin (0 precinct, 2 tile header, 4 tile, 6 main header, 8 metadata)
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @return the id of the data-bin within its class
	 */
	public long getIndex()
	{
		return index;
	}

	@Override
	public int compareTo(JpipCacheKey other)
	{
		int byType = Integer.compare(type, other.type);
		return byType != 0 ? byType : Long.compare(index, other.index);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof JpipCacheKey))
		{
			return false;
		}
		JpipCacheKey that = (JpipCacheKey) obj;
		return type == that.type && index == that.index;
	}

	@Override
	public int hashCode()
	{
		return 31 * type + Long.hashCode(index);
	}

	@Override
	public String toString()
	{
		return "JpipCacheKey {class " + type + ", id " + index + "}";
	}
}
