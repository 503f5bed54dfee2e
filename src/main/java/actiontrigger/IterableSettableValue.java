/*
 * An iterable value source whose whole iterable can be set or cleared.
 */
package actiontrigger;

public interface IterableSettableValue<T> extends IterableValueSource<T>, SettableHolder<Iterable<T>> {

}
