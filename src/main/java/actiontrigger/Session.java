package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The class {@link actiontrigger.Session Session} provides hooks
 * for several classes to join the same session.
 *
 */
final class Session implements ConnectionListener {

    private static final Logger log = Logger.getLogger(Session.class);

    private final SessionManager manager;

    private final JpipMetadata params;

    /**
     * Network connection used by this session.
     */
    private Connection connection;

    private final List<ChannelCommLine> channels;

    /**
     * Shared by every channel of the session, so its one-shot state is kept once per session.
     */
    final StateFilter filter;

    Session(SessionManager manager, JpipMetadata params, JpipDataCache cache, Connection connection) {
        this.manager = manager;
        this.params = params;

        this.connection = connection;
        // Registering lets the session close its channels and leave the manager when the
        // connection drops. A null connection throws here.
        this.connection.addListener(this);

        this.channels = new LinkedList<ChannelCommLine>();

        this.filter = new StateFilter(cache);
    }

    /**
     * Adds a comm line to this session.
     *
     * @param channel
     *            Comm line to join this session.
     */
    public void addChannel(ChannelCommLine channel) {
        // The channel's key must equal the session key; otherwise a RuntimeException.
        if (!getPath().equals(SessionManager.keyOf(channel))) {
            throw new RuntimeException("Comm line does not match session!");
        }

        // No duplicate check: the same channel added twice is listed twice.
        channels.add(channel);
        log.debug("Added comm line " + channel);
    }

    /**
     * Removes a comm line from this session.
     *
     * @param channel
     *            Comm line to remove from this session.
     */
    public void removeChannel(ChannelCommLine channel) {
        // An unknown channel throws; remove deletes only the first occurrence.
        if (!channels.contains(channel)) {
            throw new RuntimeException("Channel " + channel.getChannelId() + " unknown!");
        }

        channels.remove(channel);
        log.debug("Removed commLine " + channel);
    }

    /**
     * @return The most recently added comm line to this session.
     */
    public ChannelCommLine getLastChannel() {
        if (channels.isEmpty()) {
            throw new RuntimeException("No comm line available in session!");
        }

        // Last added, not last used. ClonedInitialCommLine takes its cid from here.
        return channels.get(channels.size() - 1);
    }

    /**
     * @return {@code true} if there is at least one comm line in this session.
     */
    public boolean hasChannels() {
        return !channels.isEmpty();
    }

    /**
     * @return {@code true} if the underlying network connection is opened.
     */
    public boolean isActive() {
        return connection.isConnected();
    }

    /**
     * Closes this session and all connections to comm lines.
     */
    public void close() {
        log.info("Closing session");

        // The listener is removed first, so this session is no longer told when the connection
        // closes.
        connection.removeListener(this);
        connection = null;

        closeChannels();
    }

    String getPath() {
        return params.getKey();
    }

    public String toString() {
        return getPath();
    }

    @Override
    public void onConnectionClosed(Connection connection) {
        // Owners are closed before the session leaves the manager; the list is emptied last.
        closeChannels();
        manager.removeSession(this);

        channels.clear();
    }

    private void closeChannels() {
        // The channels are copied first, because closing a
        // channel removes it from this session's channel list.
        Object[] temp;
        synchronized (this) {
            temp = channels.toArray();
        }

        for (Object obj : temp) {
            ChannelCommLine channel = (ChannelCommLine) obj;
            channel.closeListeners();
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public JpipMetadata getParams() {
        return params;
    }

}
