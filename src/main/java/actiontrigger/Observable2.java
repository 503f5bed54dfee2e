/*
 * Observable source for single-argument Observer2 listeners: adding, removing and notifying all
 * delegate to one ValueObserverList, and destroy tears that list down. notifyObservers is
 * protected, so subclasses decide when to fire.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public class Observable2<O> implements ObservableSource<Observer2<O>>, Destroyable {

    private final ValueObserverList<O> observers = new ValueObserverList<>();

    @Override
    public void destroy() {
        observers.destroy();
    }

    public void addObserver(Observer2<O> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(Observer2<O> observer) {
        observers.removeObserver(observer);
    }

    protected void notifyObservers(O value) {
        observers.notifyObservers(value);
    }

}
