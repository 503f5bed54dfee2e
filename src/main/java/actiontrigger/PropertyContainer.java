package actiontrigger;

/**
 * Provides access to a set of model properties.
 *
 * @param <P> Property type for this model
 */
public interface PropertyContainer<P extends Enum<P>>
    extends ObservableSource<PairObserver<PropertyContainer<P>, PropertyConditions<P>>>, PropertyQuery<P> {
    /**
     * Indicate whether this model is in a state that allows retrieving meaningful properties.
     */
    boolean isValid();
}
