package actiontrigger;

/**
 * Combines {@link Observer2} and {@link ValueSink} and linked types
 *
 * @param <T>  The type of source that the observer will be attached to
 * @param <OS> The type of the observed element
 */
public abstract class ObservedHolder<T extends ObservableSource<Observer2<OS>>, OS> extends ObservableHolder<T, Observer2<OS>> implements Observer2<OS> {

    /**
     * This holder's own listeners, kept separate from the target it observes through itself.
     */
    private final ValueObserverList<OS> observers = new ValueObserverList<>();

    public ObservedHolder(T defaultTarget) {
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

    @Override
    public void onChanged(OS value) {
        // The target's value is ignored. Any change produces a fresh compute() result for this
        // holder's observers.
        notifyObservers();
    }

    public void addObserver(Observer2<OS> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(Observer2<OS> observer) {
        observers.removeObserver(observer);
    }

    @Override
    protected void notifyObservers() {
        observers.notifyObservers(compute());
    }

    protected abstract OS compute();
}
