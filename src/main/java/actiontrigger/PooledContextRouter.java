/*
 * Routes each call for a context object to a ScopeNodes entry kept by the keyed entry cache. The
 * factory creates a fresh, empty entry for a context, and release destroys it. Each router method
 * fetches the entry for the given context and forwards the call to the matching ScopeNodes method.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

public class PooledContextRouter<C>
        extends KeyedEntryCache<C, ScopeNodes>
        implements ContextRouter<C>
{
    public PooledContextRouter(C parentScope)
    {
        super(parentScope, new EntryFactory<C, ScopeNodes>()
        {
            @Override
            public ScopeNodes create(C parent)
            {
                // Every new entry starts with no nodes and no chained scope.
                return new ScopeNodes();
            }
        });
    }

    @Override
    protected void release(ScopeNodes entry)
    {
        // Destroying the entry drops its listener and clears its node map.
        entry.destroy();
    }

    @Override
    public ActionHandler actionFor(ActionIdentifier identifier, C context)
    {
        return getValue2(context).actionFor(identifier);
    }

    @Override
    public <T> TypedActionContext<T> valueFor(ValueAction<T> valueKey, final C context)
    {
        return getValue2(context).valueFor(valueKey);
    }

    @Override
    public void attach(ActionHandler action, final C context)
    {
        getValue2(context).attach(action);
    }

    @Override
    public <T> void attachValue(TypedActionContext<T> node, C context)
    {
        getValue2(context).attachValue(node);
    }

    @Override
    public void detach(ActionContext action, final C context)
    {
        // Skips the detach when no entry is returned for the context.
        final ScopeNodes entry = getValue2(context);
        if (entry != null)
        {
            entry.detach(action);
        }
    }
}
