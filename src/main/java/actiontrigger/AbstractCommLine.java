/*
 * Describes one communication line: the transport, host, port, path and query parameters are
 * copied from the metadata once, and the line listens to a network connection. Both shutdown paths
 * run a subclass stop step, then release, then detach from the connection. The owner's path goes
 * through close, and the connection's path goes through onConnectionClosed. Subclasses supply stop
 * and stopFor and may override release.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An {@link AbstractCommLine} describes a connection, a path and protocol (transport).
 */
abstract class AbstractCommLine implements CommLine, ConnectionListener {

    private static final Logger log = Logger.getLogger(AbstractCommLine.class);

    String host;

    String transport;

    int port;

    String path;

    Map<String, String> queryParams;

    private Connection connection;

    private final JpipMetadata params;

    /**
     * The query is split on both "?" and "&". For example, "?cid=7&len=100" gives "", "cid=7" and
     * "len=100"; the blank first token is skipped, leaving cid→7 and len→100.
     */
    AbstractCommLine(JpipMetadata params) {
        this.params = params;

        this.host = params.getHost();
        this.transport = params.getProtocol();
        this.port = params.getPort();
        this.path = params.getPath();

        this.queryParams = new HashMap<String, String>();
        for (String token : params.getQuery().split("[\\?&]")) {
            if (!MediaStrings.isBlank(token)) {
                String[] keyVal = token.split("=");
                // A token such as "a=b=c" splits into three parts and "flag" into one, so both are
                // logged and left out of the map.
                if (keyVal.length == 2) {
                    this.queryParams.put(keyVal[0], keyVal[1]);
                } else {
                    log.error("Illegal query parameter format: " + token);
                }
            }
        }

        log.debug("Setting parameters to " + transport + "://" + host + ":" + port + path);
    }

    void setConnection(Connection connection) {
        log.debug("Setting network connection to " + connection);
        // A null connection is ignored, so any connection set earlier stays attached along with
        // its listener registration.
        if (connection != null) {
            // Registering as a listener is what routes a connection close to onConnectionClosed.
            connection.addListener(this);
            this.connection = connection;
        }
    }

    /**
     * This is an empty hook; ChannelCommLine overrides it to leave its session.
     */
    protected void release() {
    }

    private void clearConnection() {
        log.debug("Unsetting network connection");
        if (connection != null) {
            // Unregistering here means a closed line no longer gets connection events.
            connection.removeListener(this);
            connection = null;
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public JpipMetadata getParams() {
        return params;
    }

    @Override
    public String getTransport() {
        return transport;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String toString() {
        return "CommLine for " + transport + "://" + host + ":" + port + path;
    }

    abstract void stop();

    abstract void stopFor(CommLineOwner owner);

    /**
     * The order is fixed: stop for this owner, release, then detach. The method is final so
     * subclasses cannot reorder or skip a step.
     */
    public final void close(CommLineOwner owner) {
        stopFor(owner);
        release();
        clearConnection();
    }

    @Override
    public void closeCommLine(CommLineSlot slot) {
        close(slot);
    }

    /**
     * Unlike close, this path runs stop(), which is not tied to a single owner.
     */
    @Override
    public final void onConnectionClosed(Connection connection) {
        stop();
        release();
        clearConnection();
    }

}
