package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.cache.eviction.EvictionFilter;
import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;

/**
 * An eviction policy that accepts the keys its {@link EvictionFilter} finds evictable.
 *
 * @param <K> key type
 */
class FilteringEvictionPolicy<K> implements EvictionPolicy<K>, Destroyable
{
	private final EvictionFilter<K> filter;

	FilteringEvictionPolicy(EvictionFilter<K> filter)
	{
		this.filter = filter;
	}

	@Override
	public boolean accepts(K key)
	{
		return filter.isEvictable(key);
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void destroy()
	{
		filter.dispose();
	}
}
