/*
 * Starts a brand-new session. It gets a connection from the pool at construction and sends one
 * first request with cnew and cached configuration. On the response it replaces itself in the
 * slot: a ChannelCommLine when the header has JPIP-cnew, otherwise a StatelessCommLine, and then
 * closes for its owner. The request that produced the response is enqueued again on the
 * dispatcher.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;
import com.quatetix.mscope.emapiclient.jpip.exception.ProtocolNotSupportedException;
import com.quatetix.mscope.emapiclient.network.exception.UnsupportedProtocolException;

import java.util.Map;

import org.apache.log4j.Logger;

public class InitialCommLine extends SessionCommLine {

    private static final Logger log4 = Logger.getLogger(InitialCommLine.class);

    private final SessionManager manager;

    private final ConnectionPool connector;

    private final RequestDispatcher responder;

    private final StateFilter filter;

    InitialCommLine(SessionManager manager, ConnectionPool connector, RequestDispatcher responder, CommLineOwner owner,
                    JpipMetadata params, JpipDataCache config) throws ProtocolNotSupportedException {
        super(owner, params);
        log4.debug("Creating new initial comm line");

        this.manager = manager;
        this.connector = connector;
        this.responder = responder;

        // Using filter to load configuration from cache
        this.filter = new StateFilter(config);

        // Connecting happens inside the constructor, so an unsupported protocol fails construction
        // with ProtocolNotSupportedException.
        connect(params);
    }

    private void connect(JpipMetadata params) throws ProtocolNotSupportedException {
        Connection connection;
        try {
            connection = connector.getConnection(params);
        } catch (UnsupportedProtocolException e) {
            throw new ProtocolNotSupportedException(params);
        }
        setConnection(connection);
    }

    @Override
    void addInitialParams(JpipRequest jpipRequest) {
        super.addInitialParams(jpipRequest);
        // Runs after super so the filter sees the map already holding cnew.
        this.filter.applyConfig(queryParams);
    }


    /**
     * Handles the response to the initial request: a JPIP-cnew header is
     * processed first, then the original request is dispatched to the responder.
     *
     * @param request
     *            Request the response belongs to.
     * @param header
     *            Part of the response header of the initial request.
     */
    @Override
    public void handleResponse(HttpRequest request, Map<String, String> header) {
        // Dispatching first means the slot already holds the new line when the request is enqueued
        // below.
        CnewHandler.dispatch(this, header);

        log4.debug("Issuing data request for " + request);

        // Get original request from response instance
        ImageRequest metadataRequest = request.getOptions();
        if (metadataRequest instanceof JpipRequest) {
            // Dispatch original request to responder
            responder.getQueue().enqueue((JpipRequest) metadataRequest);
        }
    }

    @Override
    public AbstractCommLine newChannel(JpipMetadata params, String channelId) {
        Connection connection = getConnection();
        // Without a connection this returns null, and CnewHandler then leaves the slot's line
        // unchanged.
        if (connection != null) {
            // This constructor takes no session, so the channel creates and registers a fresh
            // session for itself.
            ChannelCommLine ret = new ChannelCommLine(manager, owner, params, connection, channelId);
            // Closing for the owner runs stopFor, release and detach on this line only; the shared
            // connection is handed on to the channel.
            close(owner);
            return ret;
        } else {
            log4.info("No connection available");
            return null;
        }
    }

    @Override
    public AbstractCommLine attachChannel(JpipMetadata params) {
        // No cnew was granted, so the same connection is reused for stateless requests.
        StatelessCommLine ret = new StatelessCommLine(owner, params, getConnection());
        close(owner);
        return ret;
    }

    @Override
    public String toString() {
        return super.toString() + " (InitialCommLine)";
    }

}
