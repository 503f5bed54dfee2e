/*
 * Action context that reports the enum constant it is bound to.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;

public interface EnumNode<A extends Enum<A>>
        extends ActionContext
{
    A enumValue();
}
