package actiontrigger;

/**
 * Keeps the underlying value in a volatile field so that updates are visible across threads
 *
 * @param <T> The type of source value that is stored
 */
public class AtomicValue<T> implements ValueHolder<T> {

    /**
     * No default value, so get2 returns null until set and again after clear.
     */
    private volatile T value;

    @Override
    public T get2() {
        return value;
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
