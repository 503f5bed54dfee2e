/*
 * Forwards execute, getAction, isEnabled, isActive, getDescription and localize to the handler
 * held by the ObservedHolder base, which starts as ActionHandler.noAction. setAction and clear
 * replace the held handler, and getDelegate reads it back through getTarget. compute, getObserver
 * and getCurrent all return this delegate itself, so the holder machinery sees this object rather
 * than the wrapped handler.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;

public class ActionDelegate
  extends ObservedHolder<ActionHandler, ActionContext>
  implements ActionHandler
{
  public ActionDelegate()
  {
    super(ActionHandler.noAction);
  }

  public void execute(String value)
  {
    ((ActionHandler)getDelegate()).execute(value);
  }

  public ActionIdentifier getAction()
  {
    return ((ActionHandler)getDelegate()).getAction();
  }

  public boolean isEnabled()
  {
    return ((ActionHandler)getDelegate()).isEnabled();
  }

  public boolean isActive(String value)
  {
    return ((ActionHandler)getDelegate()).isActive(value);
  }

  public String getDescription()
  {
    return ((ActionHandler)getDelegate()).getDescription();
  }

  public String localize(String instance)
  {
    return ((ActionHandler)getDelegate()).localize(instance);
  }

  protected ActionHandler compute()
  {
    return this;
  }

  protected Observer2<ActionContext> getObserver()
  {
    return this;
  }

  public ActionHandler getCurrent()
  {
    return this;
  }

  /**
   * getHandler, getIdentifier and getAction all yield the wrapped handler's action identifier.
   */
  public ActionDescriptor getHandler()
  {
    return getAction();
  }

  protected ActionHandler getDelegate()
  {
    return getTarget();
  }

  /**
   * Emptiness comes from the base holder's attachment state.
   */
  public boolean isEmpty()
  {
    return !isAttached();
  }

  public void setAction(ActionHandler action)
  {
    set(action);
  }

  public void clear()
  {
    set(null);
  }

  public ActionIdentifier getIdentifier()
  {
    return getAction();
  }
}
