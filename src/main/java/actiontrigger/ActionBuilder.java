/*
 * Looks up handlers by enum key: a plain handler for an action key, a typed context for a value
 * key.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public abstract interface ActionBuilder<A extends Enum<A>>
{
  public abstract ActionHandler createEnumAction(ActionKey<A> actionKey);

  public abstract <T> TypedActionContext<T> createTypedAction(ValueKey<T, A> valueKey);
}
