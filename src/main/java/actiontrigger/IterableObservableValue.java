package actiontrigger;

/**
 * An observable value that holds an iterable
 *
 */
public abstract class IterableObservableValue<T> extends ObservableValue<Iterable<T>> implements IterableValueSource<T> {
}
