package actiontrigger;

/**
 * A collection property whose elements are given to the model as TM and read from it as T.
 *
 * @param <T> Element type read from the model
 * @param <TM> Element type given to the model
 * @param <P> Property type of the model
 */
public interface IterableValueBinder<T, TM, P extends Enum<P>> extends IterableParamIdentifierBase<T, TM, P> {

    /**
     * A collection property whose elements are read as they are given.
     *
     * @param <T> Element type
     * @param <P> Property type of the model
     */
    interface BinderHandler<T, P extends Enum<P>>
            extends IterableParamIdentifierBase.Builder<T, P>, IterableValueBinder<T, T, P>,
            TypedProperty<Iterable<T>, Iterable<T>, P> {
    }
}
