package actiontrigger;

/**
 * Represents an object that is observing another object that changes, notifying the observer with the value of the observed object when it updates.
 *
 * @param <O> The type of the source being observed
 * @param <P> The value type of the source
 */
public interface PairObserver<O, P> {

    /**
     * Called when the observed source has changed.
     *
     * @param source the source that produced the event
     * @param value the current value of the source
     */
    void onChanged(O source, P value);
}
