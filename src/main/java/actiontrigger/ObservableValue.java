package actiontrigger;

/**
 * A holder that produces notifications to registered {@link ValueObserver}s on a change in state
 *
 *
 */
public abstract class ObservableValue<T> implements DestroyableValueSource<T> {

    private final PairObserverList<ValueSource2<T>, T> observers = new PairObserverList<>();

    @Override
    public void destroy() {
        observers.destroy();
    }

    public void addObserver(PairObserver<ValueSource2<T>, T> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(PairObserver<ValueSource2<T>, T> observer) {
        observers.removeObserver(observer);
    }

    protected void notifyObservers() {
        // Observers receive this holder and its get2() result at notification time, not the value
        // that triggered the change.
        observers.notifyObservers(this, get2());
    }
}
