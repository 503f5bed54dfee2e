package actiontrigger;

import com.quatetix.mscope.common.cache.base.BaseCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cache storage in access order: the least recently used key comes first, and so is the first
 * to be evicted. Not thread safe; {@link ManagedCache} guards it.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class DefaultBaseCache<K, V> implements BaseCache<K, V>
{
	private final Map<K, V> entries = new LinkedHashMap<K, V>(64, 0.75f, true);

	@Override
	public boolean containsKey(K key)
	{
		return entries.containsKey(key);
	}

	@Override
	public V get(K key)
	{
		return entries.get(key);
	}

	@Override
	public V put(K key, V value)
	{
		return entries.put(key, value);
	}

	@Override
	public V remove(K key)
	{
		return entries.remove(key);
	}

	@Override
	public void clear()
	{
		entries.clear();
	}

	@Override
	public int size()
	{
		return entries.size();
	}

	@Override
	public Set<K> keys()
	{
		return new LinkedHashSet<K>(entries.keySet());
	}

	@Override
	public Collection<V> values()
	{
		return new ArrayList<V>(entries.values());
	}

	@Override
	public void destroy()
	{
		clear();
	}
}
