package actiontrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Records the timing of concurrent downloads: every step of a download (request sent, headers
 * received, body complete) is passed to all downloads in progress, which note how far they have
 * read at that time. Each finished download writes one line to the "download timings" log (at
 * debug level).
 */
public class TimingRecorder {

    private static final Logger timingLog = Logger.getLogger("actiontrigger.DownloadTimings");

    private static final TimingRecorder INSTANCE = new TimingRecorder();

    private final List<TimedListener> listeners = new CopyOnWriteArrayList<TimedListener>();

    public static TimingRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the time of a download step to the downloads in progress.
     *
     * @param time the time of the step, in microseconds
     */
    public void record(long time) {
        if (!timingLog.isDebugEnabled()) {
            return;
        }
        for (TimedListener listener : listeners) {
            listener.recordHeaderSpan(time);
        }
    }

    public void register(TimedListener listener) {
        if (timingLog.isDebugEnabled()) {
            listeners.add(listener);
        }
    }

    public void unregister(TimedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Writes a timing line.
     */
    public void write(String line) {
        if (timingLog.isDebugEnabled()) {
            timingLog.debug(line);
        }
    }
}
