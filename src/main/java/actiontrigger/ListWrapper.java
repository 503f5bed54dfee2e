package actiontrigger;

import java.util.Iterator;
import java.util.List;

/**
 * Implements most of {@link ListSource} using a list internally
 *
 * @param <T> The type of the value in the list
 */
abstract class ListWrapper<T> implements ListSource<T> {

    private final List<T> items;

    protected ListWrapper(List<T> items) {
        // The list is kept by reference, not copied, so later changes to it show through.
        this.items = items;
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
        // An out-of-range index, including a negative one, returns the default instead of
        // throwing.
        return index>=0 && index<items.size()? items.get(index) : defaultValue;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public Iterable<T> asIterable() {
        return items;
    }

    @Override
    public Iterable<T> get2() {
        return asIterable();
    }
}
