/*
 * Observable source for two-argument PairObserver listeners; adding, removing and notifying
 * delegate to one PairObserverList, and destroy tears it down.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public class ObservablePair<O, P> implements ObservableSource<PairObserver<O, P>>, Destroyable {

    private final PairObserverList<O, P> observers = new PairObserverList<>();

    @Override
    public void destroy() {
        observers.destroy();
    }

    public void addObserver(PairObserver<O, P> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(PairObserver<O, P> observer) {
        observers.removeObserver(observer);
    }

    protected void notifyObservers(O source, P value) {
        observers.notifyObservers(source, value);
    }
}
