/*
 * Base rule bound to a property store and a set of watched keys. It is enabled only while the
 * store is invalid, and it announces a change only when a store update touches one of its keys.
 */
package actiontrigger;

public abstract class StoreRule<P extends Enum<P>>
        extends Rule
        implements PropertyHolder<P>
{
    protected final PropertyContainer<P> store;
    private final PropertyRef<?, P>[] keys;

    protected StoreRule(PropertyContainer<P> store, PropertyRef<?, P>... keys)
    {
        this.store = store;
        this.keys = keys;
        store.addObserver(this);
    }

    @Override
    public boolean isEnabled()
    {
        // While the store is valid the rule is disabled, so allows returns true whatever evaluate
        // says.
        return !store.isValid();
    }

    @Override
    public void destroy()
    {
        try
        {
            store.removeObserver(this);
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public void onChanged(PropertyContainer<P> store, PropertyConditions<P> changes)
    {
        // Updates that touch none of the watched keys are ignored.
        if (changes.matchesAny(keys))
        {
            notifyChanged();
        }
    }
}
