/*
 * Observable value with a default: set stores a value and clear removes it, and each notifies only
 * on a change. get2 falls back to the default while nothing is stored.
 */
package actiontrigger;

/**
 *
 *
 * @param <T> The type of source that the store may source and accept
 */
public class SettableValue<T> extends ObservableValue<T> implements SettableHolder<T> {

    private final T defaultValue;
    private T value;

    public SettableValue(T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = null;
    }

    @Override
    public void set(T value) {
        // Compares against the stored value, not get2: with default x and nothing stored, set(x)
        // still stores and notifies.
        if ((value == null ? this.value != null : !value.equals(this.value))) {
            this.value = value;
            notifyObservers();
        }
    }

    @Override
    public void clear() {
        if (this.value != null) {
            value = null;
            notifyObservers();
        }
    }

    @Override
    public T get2() {
        T value = this.value;
        return value != null ? value : defaultValue;
    }
}
