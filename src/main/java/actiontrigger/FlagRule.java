/*
 * Base rule backed by an observable boolean flag. It subscribes on construction, turns each flag
 * change into a rule change, and gives subclasses the current value through isFlagSet.
 */
package actiontrigger;

public abstract class FlagRule
        extends Rule
        implements ValueObserver<Boolean>
{
    private final ValueSource2<Boolean> flag;

    public FlagRule(ValueSource2<Boolean> flag)
    {
        this.flag = flag;
        flag.addObserver(this);
    }

    @Override
    public void destroy()
    {
        try
        {
            flag.removeObserver(this);
        }
        finally
        {
            super.destroy();
        }
    }

    protected boolean isFlagSet()
    {
        return flag.get2();
    }

    @Override
    public void onChanged(ValueSource2<Boolean> source, Boolean debounce)
    {
        notifyChanged();
    }
}
