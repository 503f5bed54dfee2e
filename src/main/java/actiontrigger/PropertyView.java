package actiontrigger;

/**
 * Provides read access to a set of model properties.
 *
 * @param <P> Property type for this model
 */
public interface PropertyView<P extends Enum<P>> extends PropertyQuery<P> {
// Empty
}
