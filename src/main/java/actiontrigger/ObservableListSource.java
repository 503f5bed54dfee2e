package actiontrigger;

/**
 * A list source whose content can be observed: observers are told the new content when it changes.
 *
 * @param <T> the type of element in the list
 */
public interface ObservableListSource<T> extends ListSource<T>, ValueSource2<Iterable<T>> {
}
