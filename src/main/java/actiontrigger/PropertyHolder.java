package actiontrigger;

/**
 * Observes property changes of a particular model.
 *
 * @param <P> Property type for the source model
 */
public interface PropertyHolder<P extends Enum<P>>
    extends PairObserver<PropertyContainer<P>, PropertyConditions<P>> {
}
