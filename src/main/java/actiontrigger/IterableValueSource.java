/*
 * A list-like source that is also observable as a ValueSource2 of Iterable.
 */
package actiontrigger;

public interface IterableValueSource<T> extends ListSource<T>, ValueSource2<Iterable<T>> {

}
