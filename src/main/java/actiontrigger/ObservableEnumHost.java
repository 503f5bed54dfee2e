/*
 * Base for rule observables: it keeps its rule observers in a value observer list, adds and
 * removes them, and notifies all of them with itself as the argument. Destroying it tears down the
 * list.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public abstract class ObservableEnumHost<P extends Enum<P>>
    implements RuleObservable<P>, Destroyable
{

    @Override
    public void destroy() {
        observers.destroy();
    }

    /**
     * Declared after destroy, but as a field initializer it exists before any method can run.
     */
    private final ValueObserverList<RuleObservable<P>> observers = new ValueObserverList<RuleObservable<P>>();
    
    @Override
    public void addObserver(RuleObserver<P> observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeObserver(RuleObserver<P> observer) {
        observers.removeObserver(observer);
    }

    protected void notifyObservers() {
        observers.notifyObservers(this);
    }
}
