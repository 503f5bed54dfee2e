/*
 * Identifier of a typed value action that also carries its enum constant.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

public interface ValueKey<T, A extends Enum<A>>
        extends EnumKey<A>, ValueAction<T>
{
}
