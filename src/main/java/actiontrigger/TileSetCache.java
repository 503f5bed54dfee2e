/*
 * Pools TileCache handles by media reference. Each reference gets one ContextEntry owning a
 * CacheContext, which holds a BoundedCache built with the MemoryMonitor and a TileKeySet of
 * eviction policies. Each acquire hands out a new DelegatingTileCache over that same cache and
 * registers its own TileSetEvictionPolicy in the shared set. release unregisters the policy and
 * destroys the handle. An entry is in use while any handle is outstanding, and destroying it tears
 * down the cache and the policy set.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages a pool of TileCache instances. <br/>
 * <br>
 * Each media reference gets a CacheContext holding one bounded cache; a TileCache
 * matches a context when both refer to the same media reference.
 */
public class TileSetCache extends SimpleResourceCache<MediaReference, TileSetCache.CacheContext, TileCache> implements TileSetCachePool
{
	protected boolean matches(TileCache resource, CacheContext context)
	{
		// Matches on media reference alone, so every handle for a reference matches that
		// reference's context.
		return ObjectUtil.nullSafeEquals(resource.getKey(), context.getKey());
	}

	public ResourceHandle<MediaReference, CacheContext, TileCache, TileCache> createEntry(MediaReference key)
	{
		return new ContextEntry(key);
	}

	private static class ContextEntry implements ResourceHandle<MediaReference, CacheContext, TileCache, TileCache>
	{
		private final MediaReference key;
		private final CacheContext context;
		/**
		 * Maps each handed-out handle to its policy, and its key set drives matches and isInUse;
		 * keys compare by identity because DelegatingTileCache does not override equals.
		 */
		private final Map<TileCache, TileSetEvictionPolicy> policies = new HashMap<TileCache, TileSetEvictionPolicy>();

		private ContextEntry(MediaReference key)
		{
			this.key = key;
			context = new CacheContext(key);
		}

		public void destroy()
		{
			context.destroy();
		}

		public MediaReference getReference()
		{
			return key;
		}

		public CacheContext getMetadata()
		{
			return context;
		}

		public boolean matches(EntryPredicate<TileCache> matcher)
		{
			for (TileCache tileCache : policies.keySet() ){
				if (matcher.test(tileCache)){
					return true;
				}
			}
			return false;
		}

		public TileCache acquire()
		{
			TileSetEvictionPolicy policy = new TileSetEvictionPolicy();
			DelegatingTileCache result = new DelegatingTileCache(key, context.getCache(), policy);
			// Registers the handle's policy with the TileKeySet that the bounded cache was built
			// with.
			context.getEvictionPolicy().addPolicy(policy);
			policies.put(result, policy);
			return result;
		}

		public void release(TileCache tile)
		{
			// For a handle not acquired from this entry, remove returns null, and that null is
			// passed on to removePolicy.
			TileSetEvictionPolicy policy = policies.remove(tile);
			context.getEvictionPolicy().removePolicy(policy);
			tile.destroy();
		}

		public boolean isInUse()
		{
			return !policies.isEmpty();
		}
	}

	public static class CacheContext implements Destroyable
	{
		private final MediaReference key;
		private final BoundedCache<TileId, Tile> cache;
		private final TileKeySet<TileId> evictionPolicy;

		private CacheContext(MediaReference key)
		{
			this.key = key;
			TileStorage storage = new TileStorage<>();
			MemoryMonitor memoryMonitor = MemoryMonitor.getInstance();
			evictionPolicy = new TileKeySet<>();
			// The same TileKeySet is passed to the cache and exposed through getEvictionPolicy, so
			// policies added later reach the object the cache was built with.
			cache = new BoundedCache<>(storage, memoryMonitor, evictionPolicy);
		}

		public void destroy()
		{
			// The cache is destroyed before its eviction set.
			cache.destroy();
			evictionPolicy.destroy();
		}

		public MediaReference getKey()
		{
			return key;
		}

		public BoundedCache<TileId, Tile> getCache()
		{
			return cache;
		}

		public TileKeySet<TileId> getEvictionPolicy()
		{
			return evictionPolicy;
		}
	}
}
