/*
 * Identifier that carries the enum constant it stands for.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public interface EnumKey<A extends Enum<A>>
        extends Identifier
{
    A enumValue();
}
