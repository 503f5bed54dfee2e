package actiontrigger;

/**
 * Non-observable {@link ValueHolder} with a default value
 *
 * @param <T> The type of value that can be held
 */
public class MutableValue<T> implements ValueHolder<T> {

    private final T defaultValue;
    private T value;

    public MutableValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public T get2() {
        // A null value falls back to the default, so set(null) behaves like clear().
        return value != null ? value : defaultValue;
    }

    @Override
    public void set(T value) {
        this.value = value;
    }

    @Override
    public void clear() {
        value = null;
    }
}
