package actiontrigger;

import com.quatetix.mscope.common.Mapper;

import org.apache.log4j.Logger;

/**
 * Handles property changes triggered by an event where the input value has to be converted first.
 * This implementation will set the property value to a target value of a different type based on a mapper.
 * If the mapper returns <code>null</code> it will cause the property to be cleared.
 * If the property cannot be set, the {@link IllegalArgumentException} is logged and rethrown.
 * 
 * @param <I> Input type used to construct an abstract action. This <I>must</I> map to a compatible <T> type for the
 *     property.
 * @param <T> Type to pass as input to set the property
 */
public class MappedPropertyCommand<I, T, P extends Enum<P>> extends ValuedPropertyCommand<I, P> {
    private static final Logger LOG = Logger.getLogger(MappedPropertyCommand.class);
    private final TypedProperty<?, T, P> property;
    private final Mapper<I, T> mapper;

    /**
     * Construct
     * 
     * @param property Property whose interior state to set
     * @param mapper Converter from an action's input type to the property it is setting.
     * @param model Model whose property will be set
     */
    public MappedPropertyCommand(TypedProperty<?, T, P> property, Mapper<I, T> mapper,
            PropertyModel<P> model) {
        super(model);
        this.property = property;
        this.mapper = mapper;
    }

    @Override
    protected PropertyChange<P> createChange(final I value) {
        // The mapper runs each time the change is applied, not when the change is created.
        return new PropertyChange<P>() {
            @Override
            public void apply(PropertyEditor<P> editor) {
                // Exceptions from the mapper are outside the try and are not logged here.
                T mappedVal = mapper.map(value);
                try {
                    // A null mapping result clears the property instead of setting it.
                    if (mappedVal != null) {
                        editor.setProperty(property, mappedVal);
                    } else {
                        editor.clearProperty(property);
                    }
                } catch (IllegalArgumentException e) {
                    LOG.warn("Error while trying to set " + property
                            + " in " + editor + " to " + mappedVal);
                    // Only IllegalArgumentException is logged, and it is rethrown so the caller of
                    // applyChange still sees the failure.
                    throw e;
                }
            }
        };
    }

}
