package actiontrigger;

import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheItem;
import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.common.cache.CacheStore;
import com.quatetix.mscope.common.cache.base.BaseCache;
import com.quatetix.mscope.common.cache.base.SimpleCacheEvent;
import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;
import com.quatetix.mscope.common.resources.space.ResourceSpace;
import com.quatetix.mscope.common.resources.space.SpaceConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * A cache over a {@link BaseCache} storage that keeps count of the bytes its values take, takes
 * them from a {@link ResourceSpace} and, when the space asks for memory back, evicts the entries
 * that its {@link EvictionPolicy} accepts, in the eviction order of the storage.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class ManagedCache<K, V extends CacheItem> implements CacheStore<K, V>, SpaceConsumer
{
	private static final Logger logger = Logger.getLogger(ManagedCache.class);

	private final Object lock = new Object();
	private final BaseCache<K, V> storage;
	private final ResourceSpace space;
	private final EvictionPolicy<K> evictionPolicy;
	private final List<CacheListener<? extends K>> listeners = new CopyOnWriteArrayList<CacheListener<? extends K>>();

	private long totalSize = 0L;

	public ManagedCache(BaseCache<K, V> storage, ResourceSpace space, EvictionPolicy<K> evictionPolicy)
	{
		this.storage = storage;
		this.space = space;
		this.evictionPolicy = evictionPolicy;
		space.addConsumer(this);
	}

	@Override
	public void destroy()
	{
		space.removeConsumer(this);
		clear();
		listeners.clear();
	}

	public boolean containsKey(K key)
	{
		synchronized (lock)
		{
			return storage.containsKey(key);
		}
	}

	public V getEntry(K key)
	{
		synchronized (lock)
		{
			return storage.get(key);
		}
	}

	/**
	 * @return the number of bytes the values of this cache take
	 */
	public long getTotalSize()
	{
		synchronized (lock)
		{
			return totalSize;
		}
	}

	@Override
	public boolean contains(K key)
	{
		return containsKey(key);
	}

	@Override
	public V get(K key)
	{
		return getEntry(key);
	}

	@Override
	public V put(K key, V value)
	{
		if (key == null || value == null)
		{
			return null;
		}
		long size = sizeOf(value);
		V previous;
		synchronized (lock)
		{
			previous = storage.put(key, value);
			totalSize += size - sizeOf(previous);
		}
		fireEvent(new SimpleCacheEvent<K>(this, CacheEvent.EVENT_TYPE.ADD, key, size));
		space.allocated(this, size);
		return previous;
	}

	@Override
	public V remove(K key)
	{
		V removed;
		synchronized (lock)
		{
			removed = storage.remove(key);
			totalSize -= sizeOf(removed);
		}
		if (removed != null)
		{
			fireEvent(new SimpleCacheEvent<K>(this, CacheEvent.EVENT_TYPE.REMOVE, key, sizeOf(removed)));
		}
		return removed;
	}

	@Override
	public void clear()
	{
		Set<K> keys;
		long freed;
		synchronized (lock)
		{
			keys = storage.keys();
			freed = totalSize;
			storage.clear();
			totalSize = 0L;
		}
		evictionPolicy.reset();
		if (!keys.isEmpty())
		{
			fireEvent(new SimpleCacheEvent<K>(this, CacheEvent.EVENT_TYPE.CLEAR, keys, freed));
		}
	}

	@Override
	public int size()
	{
		synchronized (lock)
		{
			return storage.size();
		}
	}

	@Override
	public Set<K> keys()
	{
		synchronized (lock)
		{
			return storage.keys();
		}
	}

	@Override
	public Collection<V> values()
	{
		synchronized (lock)
		{
			return storage.values();
		}
	}

	@Override
	public void addListener(CacheListener<? extends K> listener)
	{
		addCacheListener(listener);
	}

	@Override
	public void removeListener(CacheListener<? extends K> listener)
	{
		removeCacheListener(listener);
	}

	public void addCacheListener(CacheListener<? extends K> listener)
	{
		if (listener != null)
		{
			listeners.add(listener);
		}
	}

	public void removeCacheListener(CacheListener<? extends K> listener)
	{
		listeners.remove(listener);
	}

	@Override
	public long getUsedBytes()
	{
		return getTotalSize();
	}

	/**
	 * Tells how many of the required bytes this cache is willing to give back.
	 *
	 * @param required the number of bytes wanted
	 * @return the most this cache gives back; by default all it holds
	 */
	public long reclaim(long required)
	{
		return Math.min(required, getTotalSize());
	}

	/**
	 * Evicts the entries accepted by the eviction policy, first things first, until the bytes
	 * that {@link #reclaim(long)} allows are freed.
	 */
	@Override
	public long release(long required)
	{
		long allowed = Math.min(required, reclaim(required));
		if (allowed <= 0)
		{
			return 0L;
		}
		Set<K> evicted = new LinkedHashSet<K>();
		long freed = 0L;
		synchronized (lock)
		{
			List<K> candidates = new ArrayList<K>(storage.keys());
			for (K key : candidates)
			{
				if (freed >= allowed)
				{
					break;
				}
				if (evictionPolicy.accepts(key))
				{
					V removed = storage.remove(key);
					long size = sizeOf(removed);
					freed += size;
					totalSize -= size;
					evicted.add(key);
				}
			}
		}
		if (!evicted.isEmpty())
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Evicted " + evicted.size() + " entries (" + freed + " bytes)");
			}
			fireEvent(new SimpleCacheEvent<K>(this, CacheEvent.EVENT_TYPE.EVICT, evicted, freed));
		}
		return freed;
	}

	@SuppressWarnings("unchecked")
	protected void fireEvent(CacheEvent<K> event)
	{
		for (CacheListener<? extends K> listener : listeners)
		{
			((CacheListener<K>) listener).handleEvent(event);
		}
	}

	private static long sizeOf(CacheItem item)
	{
		return item != null ? item.getSizeInBytes() : 0L;
	}
}
