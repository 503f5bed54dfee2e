/*
 * Base for observable conditions. allows returns true whenever the rule is disabled and otherwise
 * defers to the subclass's evaluate. notifyChanged announces the rule itself to observers.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public abstract class Rule
        extends Observable2<Condition>
        implements Condition
{
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public final boolean allows(Identifier identifier, String tag)
    {
        // Example: isEnabled false gives true without calling evaluate.
        return !isEnabled() || evaluate(identifier, tag);
    }

    protected void notifyChanged()
    {
        notifyObservers(this);
    }

    protected abstract boolean evaluate(Identifier identifier, String tag);

    public String toString()
    {
        return getClass().getSimpleName();
    }
}
