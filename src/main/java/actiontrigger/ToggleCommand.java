/*
 * Property command that sets a Boolean property to the negation of its current value, read through
 * the same editor.
 */
package actiontrigger;

/**
 * Toggles a boolean property of the target model.
 */
public class ToggleCommand<P extends Enum<P>> extends PropertyCommand<P> {

    private final TypedProperty<Boolean, Boolean, P> property;

    public ToggleCommand(TypedProperty<Boolean, Boolean, P> property, PropertyModel<P> model) {
        super(model);
        this.property = property;
    }

    @Override
    public void apply(PropertyEditor<P> editor) {
        // A null current value throws NullPointerException on unboxing.
        editor.setProperty(this.property,
                !editor.getValue(this.property));
    }

}
