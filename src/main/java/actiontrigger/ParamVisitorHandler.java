package actiontrigger;

/**
 * Applies a change to a model and then tells the model's observers of all the changed properties at
 * once.
 *
 * @param <P> Property type of the model
 */
public class ParamVisitorHandler<P extends Enum<P>> implements ModelUpdateHandler<P> {

    private final TypedModelAccessor<P> accessor;
    private final ParameterNotifier<P> updateSink;

    public ParamVisitorHandler(TypedModelAccessor<P> accessor, ParameterNotifier<P> updateSink) {
        this.accessor = accessor;
        this.updateSink = updateSink;
    }

    @Override
    public void apply(PropertyChange<P> change) {
        ChangeTrackingModel<P> tracker = new ChangeTrackingModel<>(accessor, true);
        change.apply(tracker);
        if (tracker.hasChanges()) {
            updateSink.update(tracker.getChangedParameters());
        }
    }
}
