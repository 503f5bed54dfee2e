package actiontrigger;

import com.quatetix.mscope.common.Mapper;

/**
 * The items of a {@link CompositeCondition}, held in an array that can be walked without locking.
 *
 * @param <T> type of the items
 */
public class ArrayBag<T> extends ArrayHolder<T> {

    public ArrayBag(int initialCapacity, Mapper<Integer, T[]> arrayFactory) {
        super(initialCapacity, arrayFactory::map);
    }

    public T[] items() {
        return get();
    }
}
