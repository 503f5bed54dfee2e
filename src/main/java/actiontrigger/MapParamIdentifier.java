/*
 * Keeps the entries of a map property sorted by key, with at most one value per key and no null
 * values. The constructor, setValue and add all go through put, which is where a null value
 * becomes a removal of that key. Readers such as getRawValue and keys return new unmodifiable
 * lists, so callers can iterate them while other threads change the map. The nested builder stands
 * for the property itself and creates a fresh instance for each model, either empty or seeded with
 * given entries.
 */
package actiontrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The entries of a map property in a model, sorted by key. Putting a null value removes the key.
 *
 * @param <K> Key type
 * @param <V> Value type
 * @param <P> Property type of the model
 */
public class MapParamIdentifier<K extends Comparable<K>, V, P extends Enum<P>>
        implements KeyedValueListener<K, V, V, P>, ParamIdentifier<Iterable<KeyValuePair2<K, V>>, P>,
        ValueSlot<Iterable<KeyValuePair2<K, V>>, Iterable<KeyValuePair2<K, V>>, P> {

    private final PropertyRef<Iterable<KeyValuePair2<K, V>>, P> property;
    /**
     * TreeMap orders the keys by their compareTo, so two keys that compare as 0 share one entry.
     * With this natural ordering a null key makes put throw NullPointerException.
     */
    private final Map<K, V> entries = new TreeMap<>();

    public MapParamIdentifier(PropertyRef<Iterable<KeyValuePair2<K, V>>, P> property,
                              Iterable<KeyValuePair2<K, V>> initialEntries) {
        this.property = property;
        // Entries are added in order through put, so a later pair with the same key replaces an
        // earlier one, and a pair with a null value is dropped. For example, a=1, a=2, b=null
        // leaves only a=2.
        if (initialEntries != null) {
            for (KeyValuePair2<K, V> entry : initialEntries) {
                add(entry);
            }
        }
    }

    @Override
    public PropertyRef<Iterable<KeyValuePair2<K, V>>, P> getProperty() {
        return property;
    }

    @Override
    public synchronized boolean isSet() {
        return !entries.isEmpty();
    }

    @Override
    public synchronized Iterable<KeyValuePair2<K, V>> getRawValue() {
        // The pairs are copied under the lock, so the returned list does not change when the map
        // does later.
        List<KeyValuePair2<K, V>> result = new ArrayList<>(entries.size());
        for (Map.Entry<K, V> entry : entries.entrySet()) {
            result.add(new KeyValuePair2<>(entry.getKey(), entry.getValue()));
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * @return all entries, sorted by key
     */
    @Override
    public Iterable<KeyValuePair2<K, V>> getValue() {
        return getRawValue();
    }

    /**
     * Replaces all entries by the given ones.
     */
    @Override
    public synchronized void setValue(Iterable<KeyValuePair2<K, V>> values) {
        // The old entries are cleared before the new ones are added, so a null argument empties
        // the map. Put's rule on null values applies to every given pair.
        entries.clear();
        if (values != null) {
            for (KeyValuePair2<K, V> entry : values) {
                add(entry);
            }
        }
    }

    /**
     * Removes all entries.
     */
    @Override
    public synchronized void clearValue() {
        entries.clear();
    }

    @Override
    public synchronized int size() {
        return entries.size();
    }

    @Override
    public synchronized boolean contains(KeyValuePair2<K, V> entry) {
        // Both the key and the value must match. With a=1 stored, a=1 is contained, but a=2 is
        // not. A pair with a null value is never contained, since null values are never stored.
        return entries.containsKey(entry.key) && java.util.Objects.equals(entries.get(entry.key), entry.value);
    }

    @Override
    public void add(KeyValuePair2<K, V> entry) {
        put(entry.key, entry.value);
    }

    @Override
    public synchronized void remove(KeyValuePair2<K, V> entry) {
        // Only the key is used, so removing a=2 also removes a stored a=1.
        entries.remove(entry.key);
    }

    @Override
    public synchronized void put(K key, V value) {
        // A null value removes the key instead of storing null, which keeps containsKey and
        // getValue consistent.
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }

    @Override
    public synchronized boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    @Override
    public synchronized V getValue(K key) {
        return entries.get(key);
    }

    @Override
    public synchronized Iterable<K> keys() {
        // A snapshot of the keys in sorted order; the list does not change when the map does
        // later.
        return Collections.unmodifiableList(new ArrayList<>(entries.keySet()));
    }

    @Override
    public synchronized void destroy() {
        entries.clear();
    }

    @Override
    public String toString() {
        return property.getKey() + "=" + getRawValue();
    }

    /**
     * A map property, empty by default; each model that serves it gets its own {@link MapParamIdentifier}.
     *
     * @param <K> Key type
     * @param <V> Value type
     * @param <P> Property type of the model
     */
    public static class MapParamIdentifierBuilder<K extends Comparable<K>, V, P extends Enum<P>>
            implements KeyedValueBinder.BinderHandler<K, V, P> {

        private final P key;

        public MapParamIdentifierBuilder(P key) {
            this.key = key;
        }

        @Override
        public P getKey() {
            return key;
        }

        @Override
        public Iterable<KeyValuePair2<K, V>> getValue() {
            return Collections.emptyList();
        }

        @Override
        public Iterable<KeyValuePair2<K, V>> getModelValue() {
            return Collections.emptyList();
        }

        @Override
        public ParamIdentifier<Iterable<KeyValuePair2<K, V>>, P> getBinding() {
            // Every call returns a new empty instance, so models never share entries.
            return new MapParamIdentifier<>(this, null);
        }

        @Override
        public ParamIdentifier<Iterable<KeyValuePair2<K, V>>, P> bind(Iterable<KeyValuePair2<K, V>> dest) {
            // The given entries are copied into the new instance through add, so later changes to
            // dest do not reach it.
            return new MapParamIdentifier<>(this, dest);
        }

        @Override
        public int compareTo(PropertyRef<?, P> other) {
            // Orders properties by the order of their enum constants.
            return key.compareTo(other.getKey());
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
