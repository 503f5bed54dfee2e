package actiontrigger;

import java.util.List;

/**
 * Default implementation of {@link ListWrapper}
 *
 * @param <T> The type of element in the list
 */
public class SimpleListWrapper<T> extends ListWrapper<T> {
    /**
     * Wraps the given list without copying it.
     */
    public SimpleListWrapper(List<T> items) {
        super(items);
    }
}
