/*
 * Allows an action exactly when the observed boolean flag is set, ignoring the identifier and the
 * tag.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public class AlwaysTrueRule
        extends FlagRule
{
    public AlwaysTrueRule(ValueSource2<Boolean> flag)
    {
        super(flag);
    }

    @Override
    protected boolean evaluate(Identifier identifier, String tag)
    {
        return isFlagSet();
    }
}
