package actiontrigger;

/**
 * A list whose observers are told when its content changes.
 *
 * @param <T> the type of the items
 */
public abstract class ObservableCollection<T> extends ObservableValue<Iterable<T>> implements ObservableListSource<T> {

    /**
     * @return the item at the index, or the error value where there is none
     */
    public abstract T get(int index, T errorValue);

    @Override
    public T getOrDefault(int index, T defaultValue) {
        return get(index, defaultValue);
    }

    /**
     * Tells the observers that the content has changed.
     */
    protected void fireChanged() {
        notifyObservers();
    }
}
