package actiontrigger;

/**
 * Behavior of a target sink that may be linked to a source's values
 *
 * @param <T> Type of value that may be accepted as correct
 */
public interface ValueSetter<T> {

    /**
     * Sets the value of this sink
     *
     * @param value The value to set
     */
    void set(T value);

    /**
     * Clears the value link
     */
    void clear();
}
