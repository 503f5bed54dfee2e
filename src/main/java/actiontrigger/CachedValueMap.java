/*
 * Caches one value per key on top of KeyedEntryCache. Each entry wraps a sink taken from the
 * bindable and pushes one of three things into it: its own bound value, the current value of the
 * entry it is chained to, or null. bindValue sets an entry's own value and returns a Registration
 * that clears it. getValue reads back through the sink and falls back to the bindable's initial
 * value for null or unknown keys.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;

public class CachedValueMap<C, V, P extends DestroyableSink<V>>
    extends KeyedEntryCache<C, CachedValueMap.CachedEntry<V, P>>
    implements ValueCache<C, V>
{
    private final V defaultValue;
    
    public CachedValueMap(C key, final Bindable<V, P> bindable) {
        // The factory gives every created entry a fresh binding from the same bindable, including
        // the root key's entry, which the super constructor builds.
        super(key, new KeyedEntryCache.EntryFactory<C, CachedValueMap.CachedEntry<V, P>>() {
            @Override
            public CachedEntry<V, P> create(C key) {
                return new CachedEntry<V, P>(bindable.getBinding());
            }
        });

        // The fallback is captured once here and returned for null keys and for keys with no
        // entry.
        this.defaultValue = bindable.getValue();
    }


    @Override
    public Registration bindValue(final C key, V value) {
        // For an unknown key nothing is stored, yet a Registration is still returned.
        CachedEntry<V, P> entry = getValue2(key);
        if (entry != null) {
            entry.setValue(value);
        }

        return new Registration() {
            @Override
            public void unregister() {
                // The entry is looked up again at unregister time, so whatever entry then exists
                // for the key is cleared, and nothing happens if there is none.
                CachedEntry<V, P> entry = getValue2(key);
                if (entry != null) {
                    entry.clearValue();
                }
            }
        };
    }

    @Override
    public V getValue(C key) {
        if (key == null) {
            return defaultValue;
        }
        CachedEntry<V, P> entry = getValue2(key);
        return (entry != null) ? entry.getValue() : defaultValue;
    }

    @Override
    protected void release(CachedEntry<V, P> entry) {
        entry.destroy();
    }

    public static class CachedEntry<V, P extends DestroyableSink<V>>
        implements KeyedEntryCache.Chainable<CachedEntry<V, P>>, Destroyable
    {
        private final P source;

        private CachedEntry<V, P> parent;
        private V value;

        /**
         * The constructor is private, so entries come only from the enclosing map's factory.
         */
        private CachedEntry(P source) {
            this.source = source;
        }

        @Override
        public void destroy() {
            source.destroy();

            this.value = null;
            this.parent = null;
        }
        
        /**
         * Reads from the sink rather than the stored field, so a chained entry's value shows
         * through when no own value is set.
         */
        public V getValue() {
            return source.getCurrent();
        }

        public void setValue(V value) {
            this.value = value;

            refresh();
        }

        public void clearValue() {
            this.value = null;

            refresh();
        }

        @Override
        public void chain(CachedEntry<V, P> parent) {
            this.parent = parent;

            refresh();
        }

        @Override
        public void unchain() {
            this.parent = null;

            refresh();
        }

        /**
         * Precedence is own non-null value, then the chained entry's current value, then null.
         * Example: an entry with no own value, chained to one whose sink holds X, pushes X. After
         * setValue(Y) it pushes Y. After clearValue it pushes X again.
         */
        private void refresh() {

            // The fields are copied into locals, so the checks and the set use the same values.
            V value = this.value;
            CachedEntry<V, P> parent = this.parent;

            if (value != null) {
                source.set(value);
            } else if (parent != null) {
                source.set(parent.getValue());
            } else {
                source.set(null);
            }
        }
    }
}
