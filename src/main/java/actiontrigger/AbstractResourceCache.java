package actiontrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.EntryConsumer;

/**
 * Basic cache implementation. Extend this class to implement a custom cache.
 *
 * @param <R>  Resource reference type
 * @param <I>  Internal cache key type
 * @param <E>  Resource entry metadata type
 * @param <TI> Resource entry data input type
 * @param <TO> Resource entry data output type
 */
public abstract class AbstractResourceCache<R, I, E, TI, TO extends TI>
        extends AbstractResourceFactory<R, E, TI, TO>
        implements CacheView<R, TI, TO>, Destroyable {

    /**
     * getValue, accept, anyMatch, forEach and destroyEntry hold this lock while they touch
     * entries.
     */
    private final Object lock = new Object();
    private final Map<I, ResourceHandle<R, E, TI, TO>> entries = new HashMap<I, ResourceHandle<R, E, TI, TO>>();

// Public Resource Cache Implementation

    @Override
    public void destroy() {
        // Iterates over a copy because destroyEntry removes each entry from the map; walking the
        // map itself would fail with ConcurrentModificationException.
        for (ResourceHandle<R, E, TI, TO> entry : snapshotEntries()) {
            destroyEntry(entry);
        }
    }

    /**
     * Fetches a resource value based on the given reference. If the value does not exist in the
     * cache, it will be created and cached.
     *
     * @param reference media resource reference
     * @return resource value
     */
    @Override
    public final TO getValue(R reference) {
        synchronized (lock) {
            I key = keyOf(reference);
            ResourceHandle<R, E, TI, TO> entry = entries.get(key);

            // Entries are created on first request and kept until evicted or destroyed; later
            // requests with the same key reuse the entry.
            if (entry == null) {
                entry = createEntry(reference);
                entries.put(key, entry);
            }

            // Each call counts as one use of the entry; accept with matching data releases one
            // use.
            return entry.acquire();
        }
    }

    /**
     * Allows cache to consume external data. This can cause the cache to evict an entry if that
     * entry is not in use and matches the consumed data value. If the matching entry is still in
     * use, it is not evicted.
     *
     * @param data consumable data value
     */
    @Override
    public final void accept(TI data) {
        // Null data matches nothing and is ignored.
        if (data == null) {
            return;
        }

        synchronized (lock) {
            Iterator<Map.Entry<I, ResourceHandle<R, E, TI, TO>>> entryIterator = entries.entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry<I, ResourceHandle<R, E, TI, TO>> entryEntry = entryIterator.next();
                ResourceHandle<R, E, TI, TO> entry = entryEntry.getValue();

                // Only the first matching entry is released; the loop returns after it, so any
                // further matches are left untouched.
                if (matches(data, entry.getMetadata())) {
                    //
                    // Clean up the handle resources
                    //
                    entry.release(data);

                    //
                    // Destroy the handle if not in use
                    //
                    if (!entry.isInUse()) {
                        // evict removes the entry from entries while the iterator is open, so the
                        // loop must return next rather than call next again. destroyEntry
                        // re-enters the same lock, which Java monitors allow.
                        evict(entry);
                    }

                    return;
                }
            }
        }
    }

    /**
     * Consume an external value and match against the cache contents. If a match is found return
     * true.
     *
     * @param predicate matches cache entries
     * @return true if predicate matches cache contents
     */
    @Override
    public boolean anyMatch(EntryPredicate<TI> predicate) {
        synchronized (lock) {
            for (ResourceHandle<R, E, TI, TO> entry : entries.values()) {
                // Stops at the first entry that matches.
                if (entry.matches(predicate)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Allows the consumer to apply a consumer to the cache state. This can be used to access
     * external object state that is coupled to the cache contents.
     *
     * @param consumer operates on cache contents
     */
    @Override
    public final void forEach(EntryConsumer<R, ? super TO> consumer) {
        synchronized (lock) {
            for (ResourceHandle<R, E, TI, TO> entry : entries.values()) {
                // Each entry is acquired for the length of the consumer call and released in
                // finally, so a throwing consumer does not leave the entry in use.
                TO value = null;
                try {
                    value = entry.acquire();
                    consumer.accept(entry.getReference(), value);
                } finally {
                    if (value != null) {
                        entry.release(value);
                    }
                }
            }
        }
    }

// Protected Cache Methods

    @Override
    protected void evict(ResourceHandle<R, E, TI, TO> entry) {
        destroyEntry(entry);
    }

    /**
     * Destroy a single cache entry.
     *
     * @param entry an entry to be destroyed
     */
    protected final void destroyEntry(ResourceHandle<R, E, TI, TO> entry) {
        // The entry leaves the map before it is destroyed, so a later getValue for the same key
        // creates a fresh entry.
        synchronized (lock) {
            entries.remove(keyOf(entry.getReference()));
        }
        entry.destroy();
    }

    /**
     * Get a list view of the entries in the cache.
     *
     * @return list view
     */
    protected final Iterable<ResourceHandle<R, E, TI, TO>> snapshotEntries() {
        // Returns a copy, so callers may remove entries while iterating it.
        return new ArrayList<ResourceHandle<R, E, TI, TO>>(entries.values());
    }

// Private Cache Implementation Details

    /**
     * Does the given key match the entry?
     *
     * @param key   cache key value
     * @param entry entry to be tested
     * @return true if the key and entry match; false otherwise
     */
    protected abstract boolean matches(TI key, E entry);

    /**
     * Get the internal cache key from the reference type.
     *
     * @param reference reference type
     * @return cache key
     */
    protected abstract I keyOf(R reference);

}
