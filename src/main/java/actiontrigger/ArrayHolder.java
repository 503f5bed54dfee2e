package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Function;

/**
 * Holds items in an array that is replaced, never changed, when items are added or removed, so that
 * readers may walk the array returned by {@link #get()} without locking. The items fill the array from
 * its start; the first null marks the end.
 *
 * @param <T> type of the items
 */
public class ArrayHolder<T> implements Destroyable {

    private final Function<T[], Integer> arrayFactory;
    private volatile T[] items;
    private int count;

    public ArrayHolder(int initialCapacity, Function<T[], Integer> arrayFactory) {
        this.arrayFactory = arrayFactory;
        this.items = arrayFactory.apply(Math.max(initialCapacity, 1));
    }

    /**
     * @return the current items, followed by nulls where the array has room left
     */
    public T[] get() {
        return items;
    }

    public synchronized void add(T item) {
        final T[] current = items;
        final T[] copy = arrayFactory.apply(count < current.length ? current.length : current.length * 2);
        System.arraycopy(current, 0, copy, 0, count);
        copy[count++] = item;
        items = copy;
    }

    public synchronized void remove(T item) {
        final T[] current = items;
        for (int i = 0; i < count; i++) {
            if (current[i] == item || (current[i] != null && current[i].equals(item))) {
                final T[] copy = arrayFactory.apply(current.length);
                System.arraycopy(current, 0, copy, 0, i);
                System.arraycopy(current, i + 1, copy, i, count - i - 1);
                count--;
                items = copy;
                return;
            }
        }
    }

    @Override
    public synchronized void destroy() {
        items = arrayFactory.apply(1);
        count = 0;
    }
}
