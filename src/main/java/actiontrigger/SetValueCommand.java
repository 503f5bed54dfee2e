package actiontrigger;

/**
 * Sets a property of the target model to a fixed value.
 *
 * @param <T> Property type
 * @param <P> Property type for the target model
 */
public class SetValueCommand<T, P extends Enum<P>> extends PropertyCommand<P> {

    private final TypedProperty<?, T, P> property;
    private final T value;

    public SetValueCommand(TypedProperty<?, T, P> property, T value, PropertyModel<P> model) {
        super(model);
        this.property = property;
        this.value = value;
    }

    @Override
    public void apply(PropertyEditor<P> editor) {
        // Sets the same value every time. A null value is passed through rather than clearing the
        // property.
        editor.setProperty(this.property, value);
    }

}
