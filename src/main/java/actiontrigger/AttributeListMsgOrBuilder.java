package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events of a cache to its listeners (the name is the one the cache that uses it gives it).
 *
 * @param <K> key type of the cache
 */
public class AttributeListMsgOrBuilder<K> implements Destroyable {

    private final List<CacheListener<? extends K>> listeners = new CopyOnWriteArrayList<CacheListener<? extends K>>();

    public void addListener(CacheListener<? extends K> listener) {
        listeners.add(listener);
    }

    public void removeListener(CacheListener<? extends K> listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void notifyListeners(CacheEvent<? extends K> event) {
        for (CacheListener<? extends K> listener : listeners) {
            ((CacheListener<K>) listener).handleEvent(event);
        }
    }

    @Override
    public void destroy() {
        listeners.clear();
    }
}
