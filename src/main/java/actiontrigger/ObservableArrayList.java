/*
 * Observable list whose setters replace the whole content and then notify observers after the lock
 * is released, so callbacks do not run while it is held. setAll and set(Iterable) copy the
 * elements into a new LinkedList, and a null iterable becomes an empty list.
 */
package actiontrigger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ObservableArrayList<T> extends ObservableList<T> implements ListSettableValue<T> {

    public ObservableArrayList(T... list) {
        // An empty argument list keeps the initial empty state and sends no notification.
        if (list.length > 0) {
            setAll(list);
        }
    }

    public void setAll(T... elements) {
        synchronized (lock) {
            List<T> newList = new LinkedList<>();
            Collections.addAll(newList, elements);
            setList(newList);
        }
        notifyObservers();
    }

    @Override
    public void set(Iterable<T> value) {
        List<T> newList;
        if (value != null) {
            newList = new LinkedList<>();
            for(T v : value) {
                newList.add(v);
            }
        } else {
            newList = Collections.emptyList();
        }

        synchronized (lock) {
            setList(newList);
        }
        notifyObservers();
    }

    @Override
    public void set(List<T> newList) {
        // The given list is stored itself, not copied.
        synchronized (lock) {
            setList(newList);
        }
        notifyObservers();
    }

    @Override
    public void clear() {
        // Notifies only when the list was non-empty.
        if (clearList()) {
            notifyObservers();
        }
    }
}
