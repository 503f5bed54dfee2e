package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.network.exception.UnsupportedProtocolException;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the {@link Connection}s to JPIP servers: one open connection per scheme, host and port,
 * shared by the comm lines that reach that server. Only HTTP (and HTTPS) is supported.
 */
public class ConnectionPool {

    private final Map<String, Connection> connections = new HashMap<String, Connection>();

    public ConnectionPool() {
    }

    /**
     * @return the open connection to the server of the parameters, created when there is none
     * @throws UnsupportedProtocolException when the parameters name another protocol than HTTP(S)
     */
    public synchronized Connection getConnection(JpipMetadata params) throws UnsupportedProtocolException {
        // A missing protocol becomes "" and so fails the check below. Lower-casing lets "HTTP" and
        // "http" share one pool key.
        String scheme = params.getProtocol() != null ? params.getProtocol().toLowerCase() : "";
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new UnsupportedProtocolException(params.getProtocol());
        }
        // Scheme, host and port together form the key, so two comm lines to the same server get
        // the same connection.
        String key = scheme + "://" + params.getHost() + ":" + params.getPort();
        Connection connection = connections.get(key);
        // A pooled connection that is no longer connected is not reused; a new one replaces it
        // under the same key.
        if (connection == null || !connection.isConnected()) {
            connection = new Connection(scheme, params.getHost(), params.getPort());
            connections.put(key, connection);
        }
        return connection;
    }
}
