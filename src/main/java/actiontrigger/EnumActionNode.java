/*
 * Action handler node that also exposes the enum constant it represents.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

public interface EnumActionNode<A extends Enum<A>>
        extends EnumNode<A>, ActionHandler
{
}
