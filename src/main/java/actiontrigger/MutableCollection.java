package actiontrigger;

/**
 * The changeable value of a collection property in a model.
 *
 * @param <T> Element type read from the model
 * @param <TM> Element type given to the model
 * @param <P> Property type of the model
 */
public interface MutableCollection<T, TM, P extends Enum<P>> extends CollectionValued<T, P> {

    void add(TM value);

    void remove(T value);
}
