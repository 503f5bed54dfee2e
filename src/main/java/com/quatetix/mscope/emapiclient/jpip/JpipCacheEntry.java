package com.quatetix.mscope.emapiclient.jpip;

/**
 * A JPIP cache shared by the producers of one image, with the number of producers using it.
 */
class JpipCacheEntry
{
	private JpipDataCache cache;
	private int referenceCount;

	JpipCacheEntry(JpipDataCache cache, int referenceCount)
	{
		this.cache = cache;
		this.referenceCount = referenceCount;
	}

	public JpipDataCache getCache()
	{
		return cache;
	}

	public void setCache(JpipDataCache cache)
	{
		this.cache = cache;
	}

	public void retain()
	{
		referenceCount++;
	}

	public void release()
	{
		referenceCount--;
	}

	public int getReferenceCount()
	{
		return referenceCount;
	}
}
