package actiontrigger;

/**
 * Defines a conditional test on an input value.
 *
 * @param <T> Input to the conditional test
 */
public interface Predicate<T> {

	public boolean test(T input);
}
