package actiontrigger;

import org.apache.log4j.Logger;

/**
 * Handles property changes triggered by an event where the individual parameter value is a property value.
 * If the value is <code>null</code> it will cause the property to be cleared.
 * If the property cannot be set, the {@link IllegalArgumentException} is logged and rethrown.
 *
 * @param <T> Property type and type to pass as input to set the property
 */
public class ValuePropertyCommand<T, P extends Enum<P>> extends ValuedPropertyCommand<T, P> {
    private static final Logger LOG = Logger.getLogger(ValuePropertyCommand.class);
    private final TypedProperty<?, T, P> property;

    /**
     * Construct
     * @param property Property whose interior state to set
     * @param model Model whose property will be set
     */
    public ValuePropertyCommand(TypedProperty<?, T, P> property, PropertyModel<P> model) {
        super(model);
        this.property = property;
    }

    @Override
    protected PropertyChange<P> createChange(T value) {
        // The value is captured at create time. Null clears the property instead of setting it.
        return new PropertyChange<P>() {
            @Override
            public void apply(PropertyEditor<P> editor) {
                try {
                    if (value != null) {
                        editor.setProperty(property, value);
                    } else {
                        editor.clearProperty(property);
                    }
                } catch (IllegalArgumentException e) {
                    LOG.warn("Error while trying to set " + property
                            + " in " + editor + " to " + value);
                    // Rethrown after logging, so the caller of applyChange still sees the failure.
                    throw e;
                }
            }
        };
    }

}
