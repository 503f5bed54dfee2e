package actiontrigger;

/**
 * Represents a data flow from a source to an observable source
 *
 * @param <T> Type of value being observed
 */
public interface ValueSource2<T> extends ObservableSource<PairObserver<ValueSource2<T>, T>>, ValueGetter<T> {
}
