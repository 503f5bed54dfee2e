/*
 * Shorthand for a pair observer whose source is a ValueSource2 of the same type.
 */
package actiontrigger;

public interface ValueObserver<T> extends PairObserver<ValueSource2<T>, T> {
}
