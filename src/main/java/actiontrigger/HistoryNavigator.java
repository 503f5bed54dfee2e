/*
 * A history recorder that can also be observed, queried and reset.
 */
package actiontrigger;

public interface HistoryNavigator extends HistoryRecorder, ObservableSource<Observer2<HistoryNavigator>>
{
    boolean isAvailable();

    HistoryElement getHistoryElement();

    void reset();
}
