/*
 * Base for values derived from one property in a property registry. It registers itself with the
 * registry as soon as it is built. It notifies its own observers only when a change's conditions
 * match its property. It unregisters on destroy.
 */
package actiontrigger;

public abstract class BoundValueObserver<MT, OT, P extends Enum<P>>
    extends ObservableValue<OT>
    implements PropertyHolder<P>
{
    private final PropertyRef<? extends MT, P> source;
    private final PropertyContainer<P> registry;

    public BoundValueObserver(PropertyRef<? extends MT, P> source, PropertyContainer<P> registry) {
        this.source = source;
        this.registry = registry;

        // Registering in the constructor pairs with removeObserver in destroy, so an instance that
        // is never destroyed stays registered with the registry.
        registry.addObserver(this);
    }

    
    @Override
    public void destroy() {
        try {
            registry.removeObserver(this);
        } finally {
            // The finally block still runs the parent's cleanup if unregistering throws.
            super.destroy();
        }
    }
    
    @Override
    public void onChanged(PropertyContainer<P> registry, PropertyConditions<P> conditions) {
        if (conditions.matches(source)) {
            notifyObservers();
        }
    }

    protected MT currentValue() {
        return registry.getValue(source);
    }
}
