package actiontrigger;

/**
 * A generic supplier of values that can be potentially derived from any source. This object
 * simply returns the value of its inner state at the time of getting.
 *
 * @param <T> Type of object that this source holds
 */
public interface ValueGetter<T> {

    /**
     * @return the value at the time the method is called
     */
    T get2();
}
