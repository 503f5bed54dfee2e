package actiontrigger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A live view on a list that components are added to while the viewer starts.
 *
 * @param <T> type of the items
 */
public class ComponentListSource<T> implements ListSource<T> {

    private final List<T> items;

    public ComponentListSource(List<T> items) {
        this.items = items;
    }

    @Override
    public Iterable<T> get2() {
        return new ArrayList<>(items);
    }

    @Override
    public Iterator<T> iterator() {
        return get2().iterator();
    }

    @Override
    public int size2() {
        return items.size();
    }

    @Override
    public boolean contains(T o) {
        return items.contains(o);
    }

    @Override
    public T getOrDefault(int index, T defaultValue) {
        return index >= 0 && index < items.size() ? items.get(index) : defaultValue;
    }
}
