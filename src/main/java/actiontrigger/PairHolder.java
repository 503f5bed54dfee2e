/*
 * Observable holder that re-broadcasts its target's pair notifications to its own observers,
 * naming getCurrent() as the source. notifyObservers() without a value, which ObservableHolder.set
 * calls after a switch, sends getDefaultValue().
 */
package actiontrigger;

public abstract class PairHolder<S extends ObservableSource<O>, T extends S, O extends PairObserver<S, P>, P>
        extends ObservableHolder<T, O> {

    private final PairObserverList<S, P> observers = new PairObserverList<>();

    public PairHolder(T defaultTarget) {
        super(defaultTarget);
    }

    @Override
    public void destroy() {
        try {
            observers.destroy();
        } finally {
            super.destroy();
        }
    }

    public void onChanged(S source, P value) {
        // Reference comparison: a value identical to the default goes through notifyObservers(),
        // which subclasses may override; PairValue sends its current value there.
        if (value==getDefaultValue()) {
            notifyObservers();
        } else {
            notifyObservers(value);
        }
    }

    public void addObserver(PairObserver<S, P> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(PairObserver<S, P> observer) {
        observers.removeObserver(observer);
    }

    protected abstract P getDefaultValue();

    @Override
    protected void notifyObservers() {
        observers.notifyObservers(getCurrent(), getDefaultValue());
    }

    protected void notifyObservers(P value) {
        observers.notifyObservers(getCurrent(), value);
    }

}
