package actiontrigger;

/**
 * Represents a source that may be observed. An oberver that registers itself with this source will be notified of changes to the source
 *
 * @param <O> Type of observer that may be registered
 */
public interface ObservableSource<O> {

    /**
     * Adds an observer to be notified of changes in the source
     *
     * @param observer The observer to add
     */
    void addObserver(O observer);

    /**
     * Removes an observer to be notified of changes in the source
     *
     * @param observer The observer to remove
     */
    void removeObserver(O observer);
}
