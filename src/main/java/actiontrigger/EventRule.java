/*
 * Rule that subscribes itself to an event source on construction and turns every event from it
 * into a rule change. destroy unsubscribes before base teardown, and subclasses supply evaluate.
 */
package actiontrigger;

public abstract class EventRule<O>
        extends Rule
        implements Observer2<O>
{
    private final ObservableSource<Observer2<O>> source;

    public EventRule(ObservableSource<Observer2<O>> source)
    {
        this.source = source;
        source.addObserver(this);
    }

    @Override
    public void destroy()
    {
        try
        {
            source.removeObserver(this);
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public void onChanged(O source)
    {
        notifyChanged();
    }
}
