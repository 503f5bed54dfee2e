/*
 * Caches one stable proxy node per action key or value key, so callers can keep a node while the
 * scope behind it changes. Each proxy resolves through the cache's current target scope on every
 * call, falling back to a no-op handler or context when none is set. Notifications are fanned out:
 * a change for one node flushes that node's listeners, and a general change flushes every cached
 * proxy. Only then are the base observers told.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NodeCache<A extends Enum<A>>
        extends PairHolderBase<ActionScope<A>, ActionContext>
        implements ScopeSource<A>
{
    /**
     * Shared part of both proxies: owns its own observer list and answers state queries by asking
     * the node that the subclass resolves at call time, so the answers follow the current scope.
     */
    private abstract class NodeBase
            implements Destroyable, ActionContext
    {
        private final ValueObserverList<ActionContext> listeners = new ValueObserverList<>();

        @Override
        public void destroy()
        {
            listeners.destroy();
        }

        @Override
        public void addObserver(Observer2<ActionContext> observer)
        {
            listeners.addObserver(observer);
        }

        @Override
        public void removeObserver(Observer2<ActionContext> observer)
        {
            listeners.removeObserver(observer);
        }

        /**
         * Tells this proxy's observers that it changed, with the proxy itself as the data; the
         * cache's notifyObservers overrides call this.
         */
        public void flush()
        {
            listeners.notifyObservers(this);
        }

        @Override
        public boolean isEnabled()
        {
            return resolveTarget().isEnabled();
        }

        @Override
        public boolean isActive(String id)
        {
            return resolveTarget().isActive(id);
        }

        @Override
        public String getDescription()
        {
            return resolveTarget().getDescription();
        }

        @Override
        public String localize(String localized)
        {
            return resolveTarget().localize(localized);
        }

        protected abstract ActionContext resolveTarget();
    }

    /**
     * Proxy for an action key; execution and state queries go to the action that the current scope
     * builds for that key.
     */
    private class ActionNode
            extends NodeBase
            implements ActionHandler
    {
        private final ActionKey<A> actionKey;

        private ActionNode(ActionKey<A> actionKey)
        {
            this.actionKey = actionKey;
        }

        @Override
        public void execute(String name)
        {
            resolve().execute(name);
        }

        @Override
        public ActionIdentifier getAction()
        {
            return actionKey;
        }

        /**
         * Re-resolved on every call; with no scope set it returns the shared noAction handler
         * instead of null.
         */
        protected ActionHandler resolve()
        {
            final ActionBuilder builder = NodeCache.this.getTarget();
            if (builder != null)
            {
                return builder.createEnumAction(actionKey);
            }
            return ActionHandler.noAction;
        }

        @Override
        protected ActionContext resolveTarget()
        {
            return resolve();
        }

        /**
         * Returns the action key, the same object used as this proxy's map key, so
         * notifyObservers(node) can find it.
         */
        @Override
        public Identifier getHandler()
        {
            return getAction();
        }
    }

    /**
     * Proxy for a value key; apply and state queries go to the typed context that the current
     * scope builds for that key.
     */
    private class ValueNode
            extends NodeBase
            implements TypedActionContext<Object>
    {
        private final ValueKey valueKey;

        private ValueNode(ValueKey valueKey)
        {
            this.valueKey = valueKey;
        }

        @Override
        public void apply(Object value, String textValue)
        {
            resolve().apply(value, textValue);
        }

        @Override
        public ValueAction<Object> getSource()
        {
            return valueKey;
        }

        /**
         * Re-resolved on every call; with no scope set it returns TypedActionContext.noOp instead
         * of null.
         */
        protected TypedActionContext<Object> resolve()
        {
            final ActionBuilder builder = NodeCache.this.getTarget();
            if (builder != null)
            {
                return builder.createTypedAction(valueKey);
            }
            return TypedActionContext.noOp;
        }

        @Override
        protected ActionContext resolveTarget()
        {
            return resolve();
        }

        /**
         * Returns the value key, the same object used as this proxy's map key.
         */
        @Override
        public Identifier getHandler()
        {
            return getSource();
        }
    }

    /**
     * Holds one proxy per key for both kinds; the wrapper synchronizes individual map calls.
     */
    private final Map<Identifier, NodeBase> nodes = Collections.synchronizedMap(new HashMap<Identifier, NodeBase>());

    public NodeCache(ActionScope<A> current)
    {
        super(current);
    }

    @Override
    public void destroy()
    {
        try
        {
            // Snapshots the values so destroying nodes does not iterate the live map.
            final Object[] copy = nodes.values().toArray();
            for (Object node : copy)
            {
                ((NodeBase) node).destroy();
            }
            nodes.clear();
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public ActionHandler createEnumAction(final ActionKey<A> identifier)
    {
        // Lazily creates and caches the proxy, so repeated calls with an equal key return the same
        // node.
        NodeBase ret = nodes.get(identifier);
        if (ret == null)
        {
            ret = new ActionNode(identifier);
            nodes.put(identifier, ret);
        }
        // If the same key already maps to a value proxy, this cast throws ClassCastException.
        return (ActionNode) ret;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypedActionContext<T> createTypedAction(final ValueKey<T, A> identifier)
    {
        NodeBase ret = nodes.get(identifier);
        if (ret == null)
        {
            ret = new ValueNode(identifier);
            nodes.put(identifier, ret);
        }
        // Double cast through a wildcard because ValueNode is typed on Object; the caller's T is
        // not checked.
        return (TypedActionContext<T>) (TypedActionContext<?>) ret;
    }

    @Override
    protected ActionContext getDefaultValue()
    {
        return null;
    }

    @Override
    public ActionScope<A> getCurrent()
    {
        // The cache itself acts as the current scope, so users of this source talk to the proxies
        // rather than to the scope behind them.
        return this;
    }

    @Override
    protected void notifyObservers(ActionContext node)
    {
        // Example: a change for key K flushes only K's proxy, and proxy listeners hear it before
        // the base observers.
        final NodeBase existNode = nodes.get(node.getHandler());
        if (existNode != null)
        {
            existNode.flush();
        }
        super.notifyObservers(node);
    }

    @Override
    protected void notifyObservers()
    {
        // this will also flush listeners
        final Object[] copy = nodes.values().toArray();
        // Iterates a snapshot, so the flush loop does not walk the live synchronized map.
        for (Object node : copy)
        {
            ((NodeBase) node).flush();
        }
        super.notifyObservers();
    }
}
