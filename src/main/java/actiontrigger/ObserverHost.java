/*
 * Base content listener that keeps its observers in a value observer list, notifies all of them
 * with itself through notifyListeners, and tears down the list on destroy; subclasses supply the
 * content methods.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public abstract class ObserverHost
        implements ContentListener, Destroyable
{
    @Override
    public void destroy() {
        listeners.destroy();
    }

    private final ValueObserverList<ContentListener> listeners = new ValueObserverList<ContentListener>();

    @Override
    public void addObserver(Observer2<ContentListener> observer) {
        listeners.addObserver(observer);
    }

    @Override
    public void removeObserver(Observer2<ContentListener> observer) {
        listeners.removeObserver(observer);
    }

    protected void notifyListeners() {
        listeners.notifyObservers(this);
    }
}
