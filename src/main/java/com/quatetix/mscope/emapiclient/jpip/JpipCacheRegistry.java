package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.MediaReference;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks which JPIP cache is associated with an image key, allowing the caches
 * to be shared between producers for the same image.
 *
 */
class JpipCacheRegistry
{
	/**
	 * Map of an image key onto a cache instance and a reference count.
	 */
	private Map<MediaReference, JpipCacheEntry> entries = new HashMap<MediaReference, JpipCacheEntry>();

	/**
	 * Gets the existing JPIP cache for the given key, or creates a new one
	 * if it doesn't exist.
	 */
	public JpipDataCache acquire(MediaReference key)
	{
		// An entry whose cache was cleared is replaced by a fresh cache with count 1. For example,
		// two acquires give count 2, and the first release leaves the cache alive.
		JpipCacheEntry entry = entries.get(key);
		JpipDataCache cache;
		if (entry == null || entry.getCache() == null)
		{
			cache = new JpipDataCache();
			entry = new JpipCacheEntry(cache, 1);
			entries.put(key, entry);
		}
		else
		{
			entry.retain();
			cache = entry.getCache();
			entries.put(key, entry);
		}
		return cache;
	}
	
	/**
	 * Decrements the reference count of the JPIP cache for the given key.
	 * This must be called once for each time {@link #acquire} was called. When the
	 * reference count hits zero, the cache is destroyed.
	 */
	public void release(MediaReference key)
	{
		// There must already be an entry for the key from a prior acquire.
		JpipCacheEntry entry = entries.get(key);
		entry.release();
		if (entry.getReferenceCount() == 0)
		{
			// At zero the cache is destroyed and the entry removed, so the next acquire for this
			// key builds a new cache.
			entry.getCache().destroy();
			entry.setCache(null);
			entries.remove(key);
		}
	}
}
