package actiontrigger;

/**
 * A property value that changes by itself; the model passes its changes on to the model's observers.
 *
 * @param <T> Value type of the property
 * @param <P> Property type of the model
 */
public interface ObservableParamId<T, P extends Enum<P>>
        extends ParamIdentifier<T, P>, ObservableSource<Observer2<ObservableParamId<?, P>>> {
}
