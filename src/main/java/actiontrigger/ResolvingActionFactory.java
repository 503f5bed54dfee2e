package actiontrigger;

/**
 * Action factory which resolves an inner factory of the specified type
 * against the specified resolvable context.
 * 
 * @param <T> Type resolved by this factory
 */
public class ResolvingActionFactory<T> implements ActionFactory {
    private final TypedActionFactory<T> factory;
    private final ValueGetter<T> context;
    
    /**
     * Constructs.
     * 
     * @param factory Inner factory
     * @param context Value getter to resolve against
     */
    public ResolvingActionFactory(TypedActionFactory<T> factory, ValueGetter<T> context) {
        this.factory = factory;
        this.context = context;
    }
    
    @Override
    public Action2 create(String id) {
        // The context is read and the inner action built when create is called, not when run.
        // Later context changes do not affect it.
        final Action action = factory.create(context.get2(), id);
        return new Action2() {
            @Override
            public void run() throws Exception {
                // Any exception from the inner action propagates unchanged.
                action.run();
            }
        };
    }
    
}
