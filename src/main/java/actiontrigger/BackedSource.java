/*
 * Observable value whose underlying source object can also be read through getSource.
 */
package actiontrigger;

public interface BackedSource<T, TB> extends ImageObservable<T> {
  TB getSource();
}
