package actiontrigger;

/**
 * A value source that stands in for another one, which can be set and cleared.
 *
 * @param <T> type of the value
 */
public interface ValueProxy<T> extends DestroyableSinkValueSource<T> {

    /**
     * Detaches the source set last; the proxy then holds its default value.
     */
    default void clear() {
        set(null);
    }
}
