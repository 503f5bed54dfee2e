/*
 * Marks an action handler that can also be destroyed.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

public abstract interface EnumActionView
  extends Destroyable, ActionHandler
{
}
