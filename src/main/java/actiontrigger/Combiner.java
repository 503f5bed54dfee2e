/*
 * Merges two values of one type into a single result.
 */
package actiontrigger;

public interface Combiner<T> {
	T combine(T a, T b);
}
