package actiontrigger;

/**
 * Action factory whose actions apply this change to a property model.
 */
public abstract class PropertyCommand<P extends Enum<P>> implements ActionFactory, PropertyChange<P> {

    private final PropertyModel<P> model;

    protected PropertyCommand(PropertyModel<P> model) {
        this.model = model;
    }

    /**
     * Return an action that applies {@link #getChangeHandler()} to this model.
     */
    @Override
    public Action2 create(final String command) {
        // The command text is ignored. The change is fetched at run time on every run.
        return new Action2() {
            @Override
            public void run() {
                model.applyChange(getChangeHandler());
            }
        };
    }

    /**
     * Returns this command itself by default. Subclasses may supply a different change.
     */
    protected PropertyChange<P> getChangeHandler() {
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " {" +
                "model: " + this.model +
                '}';
    }

}
