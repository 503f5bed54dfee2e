/*
 * Receives each recorded snapshot of navigation state.
 */
package actiontrigger;

public interface HistoryRecorder
{
    void record(HistoryElement element);
}
