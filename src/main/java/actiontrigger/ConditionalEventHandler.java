/*
 * Registry observer that filters change events through accepts, which passes everything by
 * default. Accepted events go to handle, which runs at once when SwingUtils reports it is safe and
 * otherwise is queued with SwingUtilities.invokeLater.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import javax.swing.SwingUtilities;

public abstract class ConditionalEventHandler<P extends Enum<P>>
        implements PropertyHolder<P>
{
    /**
     * Final, so subclasses change only accepts and handle; filtering runs on the calling thread
     * before any hand-off to the event queue.
     */
    public final void onChanged(final PropertyContainer<P> registry, final PropertyConditions<P> changeEvent) {
        if (!accepts(changeEvent)) {
            return;
        }

        if (SwingUtils.isSafeToRunNow()) {
            handle(registry, changeEvent);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    handle(registry, changeEvent);
                }
            });
        }
    }

    protected boolean accepts(PropertyConditions<P> changeEvent) {
        return true;
    }

    protected abstract void handle(PropertyContainer<P> registry, PropertyConditions<P> conditions);
}
