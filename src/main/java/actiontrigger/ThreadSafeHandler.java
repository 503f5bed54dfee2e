/*
 * Observer that passes data to handleOnEdt at once when SwingUtils reports it is safe, and
 * otherwise queues the call with SwingUtilities.invokeLater. In the queued case, handling happens
 * after onChanged has returned.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import javax.swing.SwingUtilities;

public abstract class ThreadSafeHandler<O>
    implements Observer2<O>
{
    @Override
    public final void onChanged(final O data) {
        if (SwingUtils.isSafeToRunNow()) {
            handleOnEdt(data);
        } else {
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    handleOnEdt(data);
                }
            });
        }
    }

    protected abstract void handleOnEdt(O data);
}
