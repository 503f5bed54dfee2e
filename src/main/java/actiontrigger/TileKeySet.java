package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.cache.eviction.EvictionPolicy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The eviction policy of a cache shared by several users: an entry may be evicted only when the
 * policies of all users accept it (e.g. when no user shows the tile).
 *
 * @param <K> key type
 */
public class TileKeySet<K> implements EvictionPolicy<K>, Destroyable
{
	private final List<EvictionPolicy<K>> policies = new CopyOnWriteArrayList<EvictionPolicy<K>>();

	public void addPolicy(EvictionPolicy<K> policy)
	{
		if (policy != null)
		{
			policies.add(policy);
		}
	}

	public void removePolicy(EvictionPolicy<K> policy)
	{
		policies.remove(policy);
	}

	@Override
	public boolean accepts(K key)
	{
		for (EvictionPolicy<K> policy : policies)
		{
			if (!policy.accepts(key))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset()
	{
		for (EvictionPolicy<K> policy : policies)
		{
			policy.reset();
		}
	}

	@Override
	public void destroy()
	{
		policies.clear();
	}
}
