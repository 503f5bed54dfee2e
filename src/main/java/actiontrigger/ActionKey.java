/*
 * Marks an enum-backed key that also serves as an action identifier for handlers.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;

public interface ActionKey<A extends Enum<A>>
        extends EnumKey<A>, ActionIdentifier
{
}
