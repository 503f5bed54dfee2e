package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.exception.ProtocolNotSupportedException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class SessionManager {

    private static final Logger log = Logger.getLogger(SessionManager.class);

    private final ConnectionPool connector;

    private RequestDispatcher responder;

    /**
     * Keyed by JpipMetadata.getKey(). A key can hold several sessions, and the first live one is
     * reused.
     */
    private final Map<String, List<Session>> sessionsByPath;

    public SessionManager(ConnectionPool connector) {
        this.connector = connector;
        // sessions grouped by path
        this.sessionsByPath = new HashMap<String, List<Session>>();
    }

    public void setResponder(RequestDispatcher responder) {
        this.responder = responder;
    }

    ManagedCommLine createCommLine(CommLineOwner owner, JpipMetadata params, JpipDataCache config)
            throws ProtocolNotSupportedException {

        Session session = null;

        List<Session> sessions = sessionsByPath.get(keyOf(params));
        if (sessions != null) {
            // If there are sessions to this path, find a reusable one
            while (!sessions.isEmpty() && session == null) {
                session = sessions.get(0);
                if (session != null && !session.isActive()) {
                    // Close inactive session
                    session.close();

                    // Remove expired session and search again
                    sessions.remove(session);
                    session = null;
                }
            }
        }

        // The cloned line uses the session's parameters, not the requested ones. It needs at least
        // one channel in the session, because getLastChannel throws otherwise.
        if (session != null) {
            // Create a cloned initial comm line
            return new ClonedInitialCommLine(this, owner, session.getParams(), session.getConnection(),
                    session.getLastChannel(), session);
        } else {
            // Create a brand new comm line
            // which will open an own session
            return new InitialCommLine(this, connector, responder, owner, params, config);
        }
    }

    /**
     * Create a new session for the communication on a given comm line
     *
     * @param channel
     *            Channel the new session is based on.
     * @param cache
     *            Cache referring to cache source.
     * @return A newly created session for the given comm line.
     */
    Session createSession(ChannelCommLine channel, JpipDataCache cache) {
        String key = keyOf(channel);

        // The list for a key is created on first use.
        if (!sessionsByPath.containsKey(key)) {
            sessionsByPath.put(key, new LinkedList<Session>());
        }

        // The session registers on this connection, so the channel must already hold a non-null
        // connection.
        Session session = new Session(this, channel.getParams(), cache, channel.getConnection());

        // Add channel as first comm line within the new created session
        session.addChannel(channel);

        // Add completely new session
        sessionsByPath.get(key).add(session);
        log.debug("Registered new session " + session + " for channel " + channel);

        return session;
    }

    /**
     * Adds a channel to an existing session.
     *
     * @param channel
     *            The comm line the new channel is based on. This is not
     *            required to be part of the given session.
     * @param session
     *            Session the channel is going to join.
     */
    void addChannel(ChannelCommLine channel, Session session) {
        String key = keyOf(channel);

        // Both checks throw RuntimeException instead of adding to an unregistered session.
        if (!sessionsByPath.containsKey(key)) {
            throw new RuntimeException("No session-list for channel's path available!");
        }
        if (!sessionsByPath.get(key).contains(session)) {
            throw new RuntimeException("Specified session is unknown!");
        }

        // add comm line to session
        session.addChannel(channel);
        log.debug("Added channel " + channel + " to session " + session);
    }

    /**
     * Removes a comm line from its session.
     *
     * @param channel
     *            Channel that should be removed.
     * @param session
     *            Session the channel had been part of.
     */
    void removeChannel(ChannelCommLine channel, Session session) {
        String key = keyOf(channel);

        if (!sessionsByPath.containsKey(key)) {
            throw new RuntimeException("No session-list for channel's path available!");
        }
        if (!sessionsByPath.get(key).contains(session)) {
            throw new RuntimeException("Specified session is unknown!");
        }

        session.removeChannel(channel);
        log.debug("Removed channel " + channel + " from session " + session);

        // A session lives only while it has channels; the last removal closes it.
        if (!session.hasChannels()) {
            // if there is no channel left the session is not needed anymore
            // and should be closed:

            // 1st: close session
            session.close();
            // 2nd: remove from path-mapped session list
            sessionsByPath.get(key).remove(session);
            log.debug("Removed empty session " + session);
        }

        // Empty lists are removed, so a present key always has at least one session.
        if (sessionsByPath.get(key).size() == 0) {
            // if there are no sessions left for this path,
            // remove the empty linked list from the map
            sessionsByPath.remove(key);
        }
    }

    /**
     * Removes a session from this manager.
     *
     * @param session
     *            Session to remove.
     */
    void removeSession(Session session) {
        // removes the session from the session list of the session's path
        List<Session> sessions = sessionsByPath.get(session.getPath());
        if (sessions != null) {
            sessions.remove(session);
            if (sessions.isEmpty()) {
                sessionsByPath.remove(session.getPath());
            }
        }
    }

    private static String keyOf(JpipMetadata params) {
        return params.getKey();
    }

    static String keyOf(ChannelCommLine channel) {
        return keyOf(channel.getParams());
    }

}
