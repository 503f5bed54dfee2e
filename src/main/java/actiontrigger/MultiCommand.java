/*
 * Property command that clears each listed property in order through the editor it is given. With
 * no properties, it changes nothing.
 */
package actiontrigger;

/**
 * Clears an arbitrary number of properties in a model.
 *
 */
public class MultiCommand<P extends Enum<P>> extends PropertyCommand<P> {
    private final TypedProperty<?, ?, P>[] properties;

    public MultiCommand(PropertyModel<P> model, TypedProperty<?, ?, P>... properties) {
        super(model);
        this.properties = properties;
    }

    @Override
    public void apply(PropertyEditor<P> editor) {
        for (TypedProperty<?, ?, P> property : properties) {
            editor.clearProperty(property);
        }
    }

}
