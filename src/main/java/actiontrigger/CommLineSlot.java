/*
 * Holds the comm line currently serving one owner and lets it be replaced while callers keep the
 * same slot. Requests, responses and connection lookups go through the current line under a lock.
 * When the first response is handled, CnewHandler swaps in a channel or stateless line via
 * setCommLine, which fires onOpened. close fires onClosed first and then asks the line to close
 * itself for this slot.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;
import com.quatetix.mscope.emapiclient.jpip.exception.JPIPConnectionException;
import com.quatetix.mscope.emapiclient.jpip.exception.NotAChannelCommLineException;
import com.quatetix.mscope.emapiclient.jpip.exception.ProtocolNotSupportedException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * {@link actiontrigger.CommLineSlot CommLineSlot} is a factory
 * for issuing new requests and handling responses using the temporarily
 * assigned {@link actiontrigger.Connection Connection}.
 *
 */
public final class CommLineSlot implements CommLineOwner {

    private final JpipDataCache config;

    /**
     * Produces a fresh ResponseHandler for every request.
     */
    private final ResponseListenerRegistry factory;

    private CommLine commLine;

    private final List<CommLineListener> listeners = new LinkedList<CommLineListener>();

    /**
     * Guards swapping commLine and calls made through it; the listener list is synchronized on
     * itself instead.
     */
    private final Object lock = new Object();

    CommLineSlot(SessionManager manager, JpipMetadata params, JpipDataCache config,
                 ResponseListenerRegistry factory) throws ProtocolNotSupportedException {
        assert factory != null;

        this.config = config;
        this.factory = factory;

        // The manager returns either a new InitialCommLine or a ClonedInitialCommLine that reuses
        // a live session for the same key.
        this.commLine = manager.createCommLine(this, params, config);
    }

    public void request(RequestDispatcher responder, JpipRequest jpipRequest) {
        // If the line throws JPIPConnectionException, the failure goes to this request's handler
        // through onFailure rather than to the caller.
        ResponseHandler mapper = factory.createResponseHandler(this);
        try {
            // Holding the lock keeps the line from being replaced while a request is issued
            // through it.
            synchronized (lock) {
                commLine.request(responder, this, mapper, jpipRequest);
            }
        } catch (JPIPConnectionException e) {
            mapper.onFailure(e);
        }
    }

    public void handleResponse(HttpRequest request, Map<String, String> header) {
        synchronized (lock) {
            this.commLine.handleResponse(request, header);
        }
    }

    void setCommLine(CommLine commLine) {
        synchronized (lock) {
            this.commLine = commLine;
            // Listeners are notified while the lock is still held, so their onOpened callbacks run
            // inside it.
            this.notifyOpened();
        }
    }

    public Connection getConnection() {
        synchronized (lock) {
            return commLine.getConnection();
        }
    }

    public String getChannelId() throws NotAChannelCommLineException {
        // Only a ChannelCommLine has a channel id; any other line type throws
        // NotAChannelCommLineException. This read takes no lock.
        if (this.commLine instanceof ChannelCommLine) {
            return ((ChannelCommLine) this.commLine).getId();
        } else {
            throw new NotAChannelCommLineException();
        }
    }

    @Override
    public CommLineSlot getSlot() {
        return this;
    }

    public String getTransport() {
        return this.commLine.getTransport();
    }

    public String getHost() {
        return this.commLine.getHost();
    }

    public int getPort() {
        return this.commLine.getPort();
    }

    public String getPath() {
        return this.commLine.getPath();
    }

    public Map<String, String> getQueryParams() {
        synchronized (lock) {
            return this.commLine.getQueryParams();
        }
    }

    public boolean isFresh() {
        synchronized (lock) {
            // A slot with no line yet counts as fresh.
            return this.commLine == null || this.commLine.isFresh();
        }
    }

    public void addListener(CommLineListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(CommLineListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyOpened() {
        List<CommLineListener> temp;

        // copy the list of listeners
        // to be able to release synching asap.
        synchronized (listeners) {
            // Iterating a copy lets listeners add or remove themselves during callbacks, as
            // CommLineProvider.onClosed does.
            temp = new ArrayList<CommLineListener>(listeners);
        }

        for (CommLineListener listener : temp) {
            listener.onOpened(this);
        }
    }

    private void notifyClosed() {
        List<CommLineListener> temp;

        // copy the list of listeners
        // to be able to release synching asap.
        synchronized (listeners) {
            temp = new ArrayList<CommLineListener>(listeners);
        }

        for (CommLineListener listener : temp) {
            listener.onClosed(this);
        }
    }

    public void close(boolean force) {
        // Listeners hear onClosed before the line is told to close for this slot.
        this.notifyClosed();
        synchronized (lock) {
            this.commLine.closeCommLine(this);
        }
    }

    @Override
    public void closeAll() {
        this.notifyClosed();
    }

    @Override
    public JpipDataCache getConfig() {
        return config;
    }

}
