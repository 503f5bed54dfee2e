/*
 * Marks a typed action context that can also be destroyed.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public abstract interface TypedActionView<T>
  extends Destroyable, TypedActionContext<T>
{
}
