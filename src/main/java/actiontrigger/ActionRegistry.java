/*
 * Indexes action nodes by their enum value and serves them as handlers or typed contexts, falling
 * back to the no-op ones for unknown keys. It observes every registered node and relays each
 * change to its own pair observers, with itself as the scope. destroy tears down the nodes that
 * are Destroyable, then the parent, then the dispatcher, and finally empties the map.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ActionRegistry<A extends Enum<A>> implements Observer2<ActionContext>,
  ActionScope<A>,
  Destroyable
{
  private final PairObserverList<ActionScope<A>, ActionContext> dispatcher = new PairObserverList();
  private final Destroyable parent;
  private final Map<A, ActionContext> actionsByKey;

  public ActionRegistry(Destroyable parent, EnumNode<A>... actions)
  {
    this.parent = parent;

    Map<A, EnumNode<A>> actionMap = new HashMap<A, EnumNode<A>>();
    for (EnumNode<A> node : actions) {
      // A later node with the same enum value replaces an earlier one.
      actionMap.put(node.enumValue(), node);
    }
    // The EnumMap copy constructor needs a non-empty map to learn the enum type, so an empty set
    // of nodes falls back to a HashMap.
    this.actionsByKey = actionMap.isEmpty()
        ? new HashMap<A, ActionContext>()
        : new EnumMap<A, ActionContext>(actionMap);

    // Attach the observers
    for (ActionContext contect : this.actionsByKey.values()) {
      contect.addObserver(this);
    }
  }

  public void destroy() {
    for (ActionContext context : this.actionsByKey.values()) {
      if((context instanceof  Destroyable)) {
        ((Destroyable)context).destroy();
      }
    }
    this.parent.destroy();
    this.dispatcher.destroy();

    this.actionsByKey.clear();
  }

  public ActionHandler createEnumAction(ActionKey<A> key) {
    ActionContext handler = (ActionContext)this.actionsByKey.get(key.enumValue());
    return handler != null ? (ActionHandler)handler : ActionHandler.noAction;
  }

  public <T> TypedActionContext<T> createTypedAction(ValueKey<T, A> key) {
    ActionContext handler = (ActionContext)this.actionsByKey.get(key.enumValue());
    // The typed context is cast unchecked, so its value type is not checked against T here.
    return handler != null ? (TypedActionContext)handler : TypedActionContext.noOp;
  }

  public void onChanged(ActionContext actionContext) {
    this.dispatcher.notifyObservers(this, (ActionContext) actionContext);
  }

  public void addObserver(PairObserver<ActionScope<A>, ActionContext> listener) {
    this.dispatcher.addObserver(listener);
  }

  public void removeObserver(PairObserver<ActionScope<A>, ActionContext> listener)
  {
    this.dispatcher.removeObserver(listener);
  }
}
