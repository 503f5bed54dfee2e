package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

/**
 * Always enabled and always answers the fixed result. Because the result cannot change, observers
 * are never stored.
 */
public class ConstantCondition
        implements Condition
{
    private final boolean result;

    public ConstantCondition(boolean result)
    {
        this.result = result;
    }

    @Override
    public boolean allows(Identifier identifier, String tag)
    {
        return result;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public void addObserver(Observer2<Condition> listener)
    {
        // the result never changes, so there is nothing to notify
    }

    @Override
    public void removeObserver(Observer2<Condition> listener)
    {
        // the result never changes, so there is nothing to notify
    }
}
