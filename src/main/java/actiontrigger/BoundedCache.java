package actiontrigger;

import com.quatetix.mscope.common.cache.CacheItem;
import com.quatetix.mscope.common.cache.base.BaseCache;
import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;

/**
 * A managed cache bounded by the memory budget of a {@link MemoryMonitor}.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class BoundedCache<K, V extends CacheItem> extends ManagedCache<K, V>
{
	public BoundedCache(BaseCache<K, V> storage, MemoryMonitor monitor, EvictionPolicy<K> evictionPolicy)
	{
		super(storage, monitor, evictionPolicy);
	}
}
