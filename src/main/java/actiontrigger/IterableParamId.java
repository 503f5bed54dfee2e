package actiontrigger;

/**
 * A property whose value is a collection of elements.
 *
 * @param <T> Element type
 * @param <P> Property type of the model
 */
public interface IterableParamId<T, P extends Enum<P>> extends PropertyRef<Iterable<T>, P> {
}
