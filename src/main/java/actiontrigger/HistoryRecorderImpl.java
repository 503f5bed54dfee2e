package actiontrigger;

/**
 * Records the view states left by navigation in the back history; a new navigation makes the
 * forward history void.
 */
public class HistoryRecorderImpl implements HistoryRecorder
{
    private final HistoryNavigator backHistory;
    private final HistoryNavigator forwardHistory;

    public HistoryRecorderImpl(HistoryNavigator backHistory, HistoryNavigator forwardHistory)
    {
        this.backHistory = backHistory;
        this.forwardHistory = forwardHistory;
    }

    @Override
    public void record(HistoryElement element)
    {
        backHistory.record(element);
        forwardHistory.reset();
    }
}
