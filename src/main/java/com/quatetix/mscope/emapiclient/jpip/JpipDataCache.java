/*
 * Stores JPIP data bins by handing their bytes to the Kakadu cache this class extends, while
 * keeping its own key set for the CacheStore view and notifying listeners of each addition. Bins
 * whose key type is 6 are also kept as objects by index so get can return them. The cache serves
 * as its own compressed source and lock for the decoder. After destroy it ignores further puts and
 * reports itself disabled. Remove, clear and values are not supported.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.AttributeListMsgOrBuilder;

import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.base.SimpleCacheEvent;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;
import com.quatetix.mscope.imaging.decoding.kakadu.CompressedSourceProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kdu_jni.KduException;
import kdu_jni.Kdu_cache;
import kdu_jni.Kdu_compressed_source;

/**
 * A JPIP data bin cache.
 *
 */
public class JpipDataCache
		extends Kdu_cache
		implements CacheStore<JpipCacheKey, DataBin>, CompressedSourceProvider
{
	/**
	 * Holds the keys of every stored bin of any type and backs size, contains and keys.
	 */
	private final Set<JpipCacheKey> keys = new TreeSet<JpipCacheKey>();
	private final AttributeListMsgOrBuilder<JpipCacheKey> eventDispatcher =
			new AttributeListMsgOrBuilder<JpipCacheKey>();
	/**
	 * Holds only bins whose key type is 6, indexed by key index; these are the only bins get can
	 * return.
	 */
	private final Map<Long, DataBin> bins = new TreeMap<Long, DataBin>();
	private boolean closed = false;
	
	@Override
	public void addListener(CacheListener<? extends JpipCacheKey> listener)
	{
		eventDispatcher.addListener(listener);
	}
	
	@Override
	public void removeListener(CacheListener<? extends JpipCacheKey> listener)
	{
		eventDispatcher.removeListener(listener);
	}
	
	@Override
	public int size()
	{
		return keys.size();
	}
	
	public boolean isEmpty()
	{
		return keys.isEmpty();
	}
	
	@Override
	public boolean contains(JpipCacheKey key)
	{
		return keys.contains(key);
	}
	
	@Override
	public DataBin get(JpipCacheKey key)
	{
		// Other key types throw, even when contains reports them present.
		if (key.getType() == 6)
		{
			return bins.get(key.getIndex());
		}
		throw new UnsupportedOperationException();
	}
	
	@Override
	public synchronized DataBin put(JpipCacheKey key, DataBin bin)
	{
		// After destroy, puts are dropped silently and no event is sent.
		if (closed)
		{
			return null;
		}

		try
		{
			// The bin's whole byte array goes in at offset 0 under the Kakadu class index from
			// toBinIndex. An unsupported class id throws IllegalArgumentException before the key
			// is recorded.
			Add_to_databin(toBinIndex(bin.getClassId()),
					0, bin.getIndex(), bin.getData(),
					0, bin.getData().length, true);
			keys.add(key);
			if (key.getType() == 6)
			{
				bins.put(key.getIndex(), bin);
				// The first argument, 3, is the index toBinIndex yields for class id 6.
				Set_read_scope(3, 0, 0);
			}
		}
		catch (KduException e)
		{
			// If Add_to_databin fails, the key is not recorded; if Set_read_scope fails, the key
			// and bin are already stored. In both cases no event is sent.
			throw new RuntimeException(e);
		}
		
		eventDispatcher.notifyListeners(
				new SimpleCacheEvent<JpipCacheKey>(this, CacheEvent.EVENT_TYPE.ADD, key, 0));
		// Always returns null, so a replaced bin is never reported to the caller.
		return null;
	}
	
	@Override
	public DataBin remove(JpipCacheKey key)
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void clear()
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Set<JpipCacheKey> keys()
	{
		// A read-only live view, so later puts appear in it.
		return Collections.unmodifiableSet(keys);
	}
	
	@Override
	public Collection<DataBin> values()
	{
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Maps a JPIP data-bin class id onto Kakadu's data-bin class index.
	 */
	private static int toBinIndex(int classId)
	{
		// Even class ids 0 to 8 map to consecutive indexes, for example 4 to 2 and 8 to 4; any
		// other id is rejected.
		switch (classId)
		{
			case 0:
				return 0;
			case 2:
				return 1;
			case 4:
				return 2;
			case 6:
				return 3;
			case 8:
				return 4;
			default:
				throw new IllegalArgumentException("Unsupported databin class");
		}
	}
	
	@Override
	public Kdu_compressed_source getSource()
	{
		return this;
	}
	
	@Override
	public Object getLock()
	{
		// This is the same monitor used by the synchronized put, isEnabled and destroy, so code
		// holding it excludes those methods.
		return this;
	}

	@Override
	public synchronized boolean isEnabled()
	{
		return !closed;
	}
	
	@Override
	public synchronized void destroy()
	{
		// closed is set first, under the monitor, so no put can add data while the contents are
		// cleared. A KduException from Close is ignored, so destroy always completes.
		this.closed = true;
		keys.clear();
		bins.clear();
		eventDispatcher.destroy();
		try
		{
			Close();
		}
		catch (KduException e)
		{
		}
	}
}
