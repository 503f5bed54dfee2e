/*
 * Forwards the handler calls to a wrapped handler and re-announces the wrapped handler's changes
 * as its own. The constructor subscribes an internal listener to the inner handler. Each inner
 * change makes the wrapper notify its own observers, with itself as the source. destroy removes
 * that listener before the base teardown runs.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public abstract class ActionNodeWrapper
        extends Observable2<ActionContext>
        implements ActionHandler
{
    private final ActionHandler inner;
    private Observer2<ActionContext> listener;

    protected ActionNodeWrapper(ActionHandler inner)
    {
        this.inner = inner;
        this.listener = new Observer2<ActionContext>()
        {
            @Override
            public void onChanged(ActionContext data)
            {
                // Passes the wrapper, not the inner data, so observers see the wrapper as the node
                // that changed.
                notifyObservers(ActionNodeWrapper.this);
            }
        };
        inner.addObserver(listener);
    }

    @Override
    public void destroy()
    {
        try
        {
            // Unsubscribe first; the finally block makes the base destroy run even if removal
            // throws.
            inner.removeObserver(listener);
            listener = null;
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public void execute(String name)
    {
        inner.execute(name);
    }

    @Override
    public ActionIdentifier getAction()
    {
        return inner.getAction();
    }

    @Override
    public boolean isEnabled()
    {
        return inner.isEnabled();
    }

    @Override
    public boolean isActive(String id)
    {
        return inner.isActive(id);
    }

    @Override
    public String getDescription()
    {
        return inner.getDescription();
    }

    @Override
    public String localize(String localized)
    {
        return inner.localize(localized);
    }

    @Override
    public Identifier getHandler()
    {
        // Uses the inner handler's action identifier, so lookups keyed by handler match the
        // wrapped action.
        return getAction();
    }
}
