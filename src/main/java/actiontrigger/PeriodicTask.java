package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A task run on a timer at a fixed period while it is active: {@link #tick()} is first called the
 * given delay after the task became active, then once every period.
 */
public abstract class PeriodicTask implements Destroyable
{
    private final int delay;
    private final int period;
    private final Timer timer;
    private TimerTask task;

    protected PeriodicTask(int delay, int period, Timer timer)
    {
        this.delay = delay;
        this.period = period;
        this.timer = timer;
    }

    /**
     * Called on the timer's thread at each period while the task is active.
     */
    protected abstract void tick();

    /**
     * Starts or stops the ticks.
     */
    public synchronized void setActive(boolean active)
    {
        if (active && task == null)
        {
            task = new TimerTask()
            {
                @Override
                public void run()
                {
                    tick();
                }
            };
            try
            {
                timer.scheduleAtFixedRate(task, delay, period);
            }
            catch (IllegalStateException e)
            {
                // the timer was cancelled: the component is being stopped
                task = null;
            }
        }
        else if (!active && task != null)
        {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void destroy()
    {
        setActive(false);
    }
}
