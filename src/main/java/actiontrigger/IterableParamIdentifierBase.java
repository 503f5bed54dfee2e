package actiontrigger;

/**
 * A collection property whose elements are given to the model as TM and read from it as T.
 *
 * @param <T> Element type read from the model
 * @param <TM> Element type given to the model
 * @param <P> Property type of the model
 */
public interface IterableParamIdentifierBase<T, TM, P extends Enum<P>> extends IterableParamId<T, P> {

    /**
     * A collection property whose elements are read as they are given.
     */
    interface Builder<T, P extends Enum<P>> extends IterableParamIdentifierBase<T, T, P> {
    }
}
