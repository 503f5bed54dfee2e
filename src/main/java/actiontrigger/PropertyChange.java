package actiontrigger;

/**
 * Represents a command that may be applied to a model through a {@link PropertyEditor}.
 *
 * @see PropertyModel#applyChange(PropertyChange)
 * @param <P> Property type for the target model
 */
public interface PropertyChange<P extends Enum<P>> {
    /**
     * ValuedPropertyCommand compares against this by identity to skip applyChange. Any other empty
     * change is still applied.
     */
    static PropertyChange NO_OP = new PropertyChange() {
        @Override
        public void apply(PropertyEditor editor) {
            // Empty
        }
    };

    /**
     * Apply this change to the supplied editor.
     * Implementations should take care to avoid leaking the {@link PropertyEditor} reference outside of this method.
     * @param editor Editor whose properties will be modified
     */
    void apply(PropertyEditor<P> editor);

}
