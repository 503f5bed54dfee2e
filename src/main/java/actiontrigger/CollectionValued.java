package actiontrigger;

/**
 * The value of a collection property in a model.
 *
 * @param <T> Element type
 * @param <P> Property type of the model
 */
public interface CollectionValued<T, P extends Enum<P>> extends ValueHandle<Iterable<T>, P> {

    int size();

    boolean contains(T value);
}
