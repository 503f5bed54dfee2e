/*
 * Stores the contents as a pair: the current list plus an optional ArrayList copy used for indexed
 * reads. Reads load the volatile state once without locking. Writers and the lazy copy step
 * synchronize on lock, which subclasses also use. setList and clearList only swap the state, and
 * the caller does the notifying.
 */
package actiontrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list that may be observed for changes
 *
 * @param <T> The type of value that the observable list holds
 */
public abstract class ObservableList<T> extends IterableObservableValue<T> {

    /**
     * Shared empty state with no indexed copy; clearList restores this exact instance.
     */
    private final Pair<List<T>, List<T>> emptyState = new Pair<>(Collections.emptyList(), null);

    private volatile Pair<List<T>, List<T>> state = emptyState;

    protected final Object lock = new Object();

    @Override
    public boolean contains(Object o) {
        return state.first.contains(o);
    }

    @Override
    public int size2() {
        return state.first.size();
    }

    @Override
    public Object getOrDefault(int index, Object defaultValue) {
        // Read the state once so the list and its copy come from the same snapshot.
        Pair<List<T>, List<T>> s = state;
        if (s.second != null) {
            return index >= 0 && index < s.second.size() ? s.second.get(index) : defaultValue;
        }

        // build an indexable copy once and keep it next to the current list
        synchronized (lock) {
            s = state;
            // Example: with list [a, b, c], getOrDefault(1, d) builds the copy and returns b; a
            // later getOrDefault(5, d) reuses the copy and returns d until setList drops it.
            List<T> newCopy = new ArrayList<>(s.first);
            state = new Pair<>(s.first, newCopy);
            return index >= 0 && index < newCopy.size() ? newCopy.get(index) : defaultValue;
        }
    }

    @Override
    public Iterator<T> iterator() {
        Pair<List<T>, List<T>> s = state;
        return s.first.iterator();
    }

    public Iterable<T> asIterable() {
        return state.first;
    }

    protected boolean setList(List<T> l) {
        synchronized (lock) {
            state = new Pair<>(l, null);
            return true;
        }
    }

    protected boolean clearList() {
        synchronized (lock) {
            // Returns false without touching the state when already empty, so callers can skip
            // notifying.
            if (!state.first.isEmpty()) {
                state = emptyState;
                return true;
            }

            return false;
        }
    }

    @Override
    public Iterable<T> get2() {
        return asIterable();
    }
}
