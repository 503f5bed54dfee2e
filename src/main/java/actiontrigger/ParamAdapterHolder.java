package actiontrigger;

/**
 * A hook that holds the model it is attached to.
 *
 * @param <P> Property type of the model
 */
public class ParamAdapterHolder<P extends Enum<P>> implements ModelHook<P> {

    private final TypedModelAccessor<P> model;

    public ParamAdapterHolder(TypedModelAccessor<P> model) {
        this.model = model;
    }

    protected TypedModelAccessor<P> getModel() {
        return model;
    }
}
