package actiontrigger;

/**
 * Read access to the changeable value of a collection property.
 *
 * @param <T> Element type
 * @param <P> Property type of the model
 */
public interface MutableCollectionView<T, P extends Enum<P>> extends CollectionValued<T, P> {
}
