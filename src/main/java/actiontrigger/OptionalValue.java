/*
 * Wraps a value that may be null. Every null maps to one shared absent instance, so isPresent is
 * false and get throws only for a null value.
 */
package actiontrigger;

/**
 * A value that may be absent.
 *
 * @param <T> type of the value
 */
public final class OptionalValue<T> {

    private static final OptionalValue<?> ABSENT = new OptionalValue<>(null);

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        // A null argument gives back the shared ABSENT rather than a new empty wrapper.
        return value != null ? new OptionalValue<>(value) : absent();
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> absent() {
        return (OptionalValue<T>) ABSENT;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("No value");
        }
        return value;
    }
}
