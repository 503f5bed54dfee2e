package actiontrigger;

/**
 * A source of elements which expresses it value as an iterable
 *
 * @param <T> the type of element in the list
 */
public interface ListSource<T> extends ValueGetter<Iterable<T>>, Iterable<T> {

    /**
     * @return The number of values in this list
     */
    int size2();

    /**
     * Checks if an object is present in this list.
     *
     * @param o The object to check
     * @return Whether or not this list contains the given value
     */
    boolean contains(T o);

    /**
     * Gets the value at the given index.
     *
     * @param index        The index of the value to get
     * @param defaultValue Value to get if index is not within bounds
     * @return The value of the index
     */
    T getOrDefault(int index, T defaultValue);

}
