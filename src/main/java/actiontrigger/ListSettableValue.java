/*
 * An iterable settable value that also accepts a List directly.
 */
package actiontrigger;

import java.util.List;

public interface ListSettableValue<T> extends IterableSettableValue<T> {

    void set(List<T> newList);


}
