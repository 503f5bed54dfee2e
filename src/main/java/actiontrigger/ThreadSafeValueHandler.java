package actiontrigger;

import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import javax.swing.SwingUtilities;

/**
 * Value-observer form of the same pattern: the source and the new value go to handleOnEdt at once
 * when SwingUtils reports it is safe, or are queued with invokeLater otherwise. Both are captured
 * as they were at notification time.
 */
public abstract class ThreadSafeValueHandler<T>
    implements ValueObserver<T>
{
    @Override
    public final void onChanged(final ValueSource2<T> source, final T data) {
        if (SwingUtils.isSafeToRunNow()) {
            handleOnEdt(source, data);
        } else {
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    handleOnEdt(source, data);
                }
            });
        }
    }

    protected abstract void handleOnEdt(ValueSource2<T> source, T data);
}
