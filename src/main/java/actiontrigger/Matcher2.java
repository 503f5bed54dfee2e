package actiontrigger;

/**
 * Predicate for a type.
 *
 * @param <T> Type of the object to test
 */
public interface Matcher2<T> {
    /**
     * Indicate whether this type applies to the given object.
     * @param obj Object to test
     * @return <code>true</code> iff this type applies to the object
     */
    boolean matches(T obj);
}
