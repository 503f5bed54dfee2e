package actiontrigger;

/**
 * Action factory that functions as a conditional handler by indirectly
 * constructing its {@link Action2} callback based on a value.
 * If no callback action is needed, the creation method
 * {@link #createChange(Object)} should return the constant {@link PropertyChange#NO_OP}.
 *
 * @param <T> Type of the value to pass to a callback key
 * @param <P> Property type for the target model
 */
public abstract class ValuedPropertyCommand<T, P extends Enum<P>> implements TypedActionFactory<T> {

    private final PropertyModel<P> model;

    protected ValuedPropertyCommand(PropertyModel<P> model) {
        this.model = model;
    }

    /**
     * Return an action bound to the supplied value.
     */
    @Override
    public Action2 create(final T value, String command) {
        // The command text is ignored. Each run builds a fresh change from the captured value.
        return new Action2() {
            @Override
            public void run() {
                final PropertyChange<P> change = createChange(value);
                // An identity check against NO_OP skips applyChange altogether. Other empty
                // changes are still applied.
                if (change != PropertyChange.NO_OP) {
                    model.applyChange(change);
                }
            }

        };
    }

    /**
     * Return a model change with the supplied value. This may be one of two values:
     * <ul><li><code>{@link PropertyChange#NO_OP}</code> if no action is required for this
     * value, or</li><li>Otherwise, a change that is applied to the model.</li></ul>
     *
     * @param value New value assigned to the callback
     */
    protected abstract PropertyChange<P> createChange(T value);

    @Override
    public String toString() {
        return getClass().getSimpleName() + " {" +
                "model: " + this.model +
                '}';
    }

}
