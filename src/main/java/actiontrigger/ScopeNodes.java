/*
 * Holds the action and value nodes of one scope and links scopes into a chain. The scope passed to
 * chain becomes the held target, and wrappers consult it when nothing is attached locally. Each
 * key gets a wrapper on first lookup or attach, holding either the node attached here or a no-op
 * placeholder. When the wrapper holds only the placeholder, it resolves through the chained
 * scope's wrapper for the same key, recursively. Wrapper changes reach this scope's listener,
 * which forwards them to the base observers. Incoming notifications refresh the matching wrapper,
 * or all of them, before the base observers run.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

import actiontrigger.KeyedEntryCache.Chainable;

import java.util.HashMap;
import java.util.Map;

class ScopeNodes
        extends PairHolderBase<ScopeNodes, ActionContext>
        implements Chainable<ScopeNodes>
{
    /**
     * Wrapper that holds the node attached in this scope as its held value and answers state
     * queries through whatever resolveTarget picks at call time.
     */
    private abstract class ScopeNodeBase<T extends ActionContext>
            extends ObservedHolder<T, ActionContext>
            implements ActionContext
    {
        protected ScopeNodeBase(T current)
        {
            super(current);
        }

        @Override
        protected ActionContext compute()
        {
            // The computed value is the wrapper itself, so observers receive the wrapper rather
            // than the attached node.
            return selfNode();
        }

        @Override
        protected Observer2<ActionContext> getObserver()
        {
            // Supplies the wrapper itself as the observer that the holder base uses.
            return listenerRef();
        }

        public boolean isEnabled()
        {
            return resolveTarget().isEnabled();
        }

        public boolean isActive(String id)
        {
            return resolveTarget().isActive(id);
        }

        public String getDescription()
        {
            return resolveTarget().getDescription();
        }

        public String localize(String localized)
        {
            return resolveTarget().localize(localized);
        }

        protected Observer2<ActionContext> listenerRef()
        {
            return this;
        }

        protected ActionContext selfNode()
        {
            return this;
        }

        protected abstract ActionContext resolveTarget();

        /**
         * Re-announces the wrapper to its observers; the scope's notifyObservers overrides call
         * this.
         */
        public void refresh()
        {
            notifyObservers();
        }
    }

    /**
     * Per-scope wrapper for an action identifier; its held node starts as ActionHandler.noAction.
     */
    private class KeyNodeScope
            extends ScopeNodeBase<ActionHandler>
            implements ActionHandler
    {
        private final ActionIdentifier actionKey;

        private KeyNodeScope(ActionIdentifier actionKey)
        {
            super(ActionHandler.noAction);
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

        @Override
        public ActionHandler getCurrent()
        {
            return this;
        }

        /**
         * Lookup order: the handler attached here, else the chained scope's wrapper for the same
         * key, else noAction. Example: if scope A is chained to B and the key is attached only in
         * B, A's wrapper returns B's wrapper, which returns B's handler. Calling actionFor on the
         * chained scope creates a wrapper there if it has none. The placeholder is detected by
         * identity with noAction.
         */
        protected ActionHandler resolve()
        {
            final ActionHandler target = getTarget();
            if (target != noAction)
            {
                return target;
            }

            // no node attached here, fall back to the parent scope
            final ScopeNodes parent = ScopeNodes.this.getTarget();
            if (parent != null)
            {
                return parent.actionFor(actionKey);
            }
            return noAction;
        }

        @Override
        protected ActionContext resolveTarget()
        {
            return resolve();
        }

        @Override
        public Identifier getHandler()
        {
            return getAction();
        }
    }

    /**
     * Per-scope wrapper for a value key, using the same lookup scheme; its held node starts as
     * TypedActionContext.noOp.
     */
    private class ValueNodeScope<T>
            extends ScopeNodeBase<TypedActionContext<?>>
            implements TypedActionContext<T>
    {
        private final ValueAction<T> valueKey;

        private ValueNodeScope(ValueAction<T> valueKey)
        {
            super(TypedActionContext.noOp);
            this.valueKey = valueKey;
        }

        @Override
        public void apply(T value, String textValue)
        {
            resolve().apply(value, textValue);
        }

        @Override
        public ValueAction<T> getSource()
        {
            return valueKey;
        }

        @Override
        public TypedActionContext<T> getCurrent()
        {
            return this;
        }

        /**
         * The unchecked cast relies on the attached node sharing this wrapper's value key and
         * type.
         */
        @SuppressWarnings("unchecked")
        protected TypedActionContext<T> resolve()
        {
            final TypedActionContext<?> target = getTarget();
            // The placeholder is detected by identity, so any other attached context wins over the
            // fallback.
            if (target != TypedActionContext.noOp)
            {
                return (TypedActionContext<T>) target;
            }

            // no node attached here, fall back to the parent scope
            final ScopeNodes parent = ScopeNodes.this.getTarget();
            if (parent != null)
            {
                return parent.valueFor(valueKey);
            }
            return TypedActionContext.noOp;
        }

        @Override
        protected ActionContext resolveTarget()
        {
            return resolve();
        }

        @Override
        public Identifier getHandler()
        {
            return getSource();
        }
    }

    /**
     * Holds one wrapper per identifier for both kinds; unlike the proxy map in NodeCache, this map
     * is not synchronized.
     */
    private final Map<Identifier, ScopeNodeBase> nodes = new HashMap<>();
    /**
     * Forwards wrapper changes to the base observers; destroy sets it to null.
     */
    private Observer2<ActionContext> listener;

    ScopeNodes()
    {
        // Starts with no chained scope.
        super(null);
        listener = new Observer2<ActionContext>()
        {
            public void onChanged(ActionContext source)
            {
                // Calls the base method directly, skipping this class's override, which would
                // refresh the same wrapper again and loop back here.
                ScopeNodes.super.notifyObservers(source);
            }
        };
    }

    @Override
    public void destroy()
    {
        try
        {
            // Only clears references; the wrappers themselves are not destroyed here.
            listener = null;
            nodes.clear();
        }
        finally
        {
            super.destroy();
        }
    }

    /**
     * Returns the same wrapper for repeated lookups of an equal identifier, creating and
     * subscribing one on first use even if nothing is attached yet. The cast throws if the
     * identifier already maps to a value wrapper.
     */
    public ActionHandler actionFor(final ActionIdentifier identifier)
    {
        ScopeNodeBase ret = nodes.get(identifier);
        if (ret == null)
        {
            ret = new KeyNodeScope(identifier);
            ret.addObserver(listener);
            nodes.put(identifier, ret);
        }
        return (KeyNodeScope) ret;
    }

    @SuppressWarnings("unchecked")
    public <T> TypedActionContext<T> valueFor(final ValueAction<T> identifier)
    {
        ScopeNodeBase ret = nodes.get(identifier);
        if (ret == null)
        {
            ret = new ValueNodeScope<T>(identifier);
            ret.addObserver(listener);
            nodes.put(identifier, ret);
        }
        return (ValueNodeScope<T>) ret;
    }

    /**
     * Creates the wrapper if needed, then replaces its held node. Holders of the wrapper see the
     * new handler without looking it up again, and a second handler with the same identifier
     * replaces the first.
     */
    public void attach(final ActionHandler actionNode)
    {
        final ActionIdentifier identifier = actionNode.getAction();
        KeyNodeScope ret = (KeyNodeScope) nodes.get(identifier);
        if (ret == null)
        {
            ret = new KeyNodeScope(identifier);
            ret.addObserver(listener);
            nodes.put(identifier, ret);
        }
        ret.set(actionNode);
    }

    @SuppressWarnings("unchecked")
    public <T> void attachValue(final TypedActionContext<T> typedNode)
    {
        // Same pattern as attach, keyed by the node's value key; a later node with that key
        // replaces the earlier one.
        final ValueAction<T> identifier = typedNode.getSource();
        ValueNodeScope<T> ret = (ValueNodeScope<T>) nodes.get(identifier);
        if (ret == null)
        {
            ret = new ValueNodeScope<>(identifier);
            ret.addObserver(listener);
            nodes.put(identifier, ret);
        }
        ret.set(typedNode);
    }

    public void detach(final ActionContext action)
    {
        // The wrapper is found by identifier only, so detaching any node with that identifier
        // clears whatever is attached under it.
        final Identifier identifier = action.getHandler();
        final ScopeNodeBase ret = nodes.get(identifier);
        if (ret != null)
        {
            nodes.remove(identifier);
            // The held node is cleared while the listener is still subscribed, so any notification
            // from set(null) still reaches this scope's observers.
            ret.set(null);
            ret.removeObserver(listener);
        }
    }

    @Override
    protected void notifyObservers(ActionContext node)
    {
        // Refreshes only the wrapper registered under the node's handler identifier, then notifies
        // the base observers.
        final ScopeNodeBase existNode = nodes.get(node.getHandler());
        if (existNode != null)
        {
            existNode.refresh();
        }
        super.notifyObservers(node);
    }

    @Override
    protected void notifyObservers()
    {
        // Refreshes every wrapper before notifying the base, so each one re-announces itself and
        // is re-read through its current lookup.
        for (ScopeNodeBase wrapper : nodes.values())
        {
            wrapper.refresh();
        }
        super.notifyObservers();
    }

    @Override
    protected ActionContext getDefaultValue()
    {
        return null;
    }

    @Override
    public ScopeNodes getCurrent()
    {
        return this;
    }

    /**
     * Makes the given scope the fallback that wrappers here consult for keys with nothing attached
     * locally.
     */
    public void chain(final ScopeNodes child)
    {
        set(child);
    }

    @Override
    public void unchain()
    {
        set(null);
    }
}
