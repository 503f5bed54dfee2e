package actiontrigger;

/**
 * Resets the properties of the target model.
 *
 * @param <P> Property type for the target model
 */
public class ResetCommand<P extends Enum<P>> extends PropertyCommand<P> {

    /**
     * @param model Model to reset
     */
    public ResetCommand(PropertyModel<P> model) {
        super(model);
    }

    @Override
    public void apply(PropertyEditor<P> editor) {
        // Which properties are reset is left entirely to the editor.
        editor.reset();
    }

}
