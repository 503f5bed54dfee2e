package actiontrigger;

/**
 *
 * @param <O> Type of value observed
 */
public interface Observer2<O> {

    /**
     * Called when the observed source has changed.
     *
     * @param value the current value of the source
     */
    void onChanged(O value);

}
