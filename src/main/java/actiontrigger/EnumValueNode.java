/*
 * Typed value context that also exposes its enum constant.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public interface EnumValueNode<T, A extends Enum<A>>
        extends EnumNode<A>, TypedActionContext<T>
{
}
