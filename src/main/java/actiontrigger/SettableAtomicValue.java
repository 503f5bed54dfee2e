package actiontrigger;

import com.quatetix.mscope.common.util.ObjectUtil;

/**
 * A settable value that may be observed and keeps its value in a volatile field
 *
 * @param <T> The type of source that the store may source and accept
 */
public class SettableAtomicValue<T> extends ObservableValue<T> implements SettableHolder<T> {

    private final T defaultValue;
    private volatile T value;

    public SettableAtomicValue(T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = null;
    }

    @Override
    public void set(T value) {
        // Equal values, including null when already cleared, are ignored without notification.
        if (!ObjectUtil.nullSafeEquals(this.value, value)) {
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
        // A single volatile read, so the null check and the return see the same value.
        T value = this.value;
        return value != null ? value : defaultValue;
    }
}
