/*
 * An initial line that reuses an existing session's connection and its most recent channel instead
 * of opening a new connection. Its one request carries cnew plus the target and the cid of that
 * channel. The inherited response handling then lets CnewHandler either open a new channel in the
 * same session or attach the owner to the reused channel.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;

import org.apache.log4j.Logger;

public final class ClonedInitialCommLine extends SessionCommLine {

    private static final Logger log3 = Logger.getLogger(ClonedInitialCommLine.class);

    private final SessionManager manager;

    private final Session session;

    private final ChannelCommLine channel;

    /**
     * The caller passes the session's own params and connection, and registering with that
     * connection makes its close reach onConnectionClosed.
     */
    ClonedInitialCommLine(SessionManager manager, CommLineOwner owner, JpipMetadata params, Connection connection,
                          ChannelCommLine channel, Session session) {
        super(owner, params);
        log3.debug("Creating new initial comm line, based on " + session.getLastChannel());

        this.manager = manager;
        this.session = session;
        this.channel = channel;

        // Register at network connection
        setConnection(connection);
    }

    @Override
    void addInitialParams(JpipRequest jpipRequest) {
        super.addInitialParams(jpipRequest);

        // In addition to super we have to add target and cid
        String path = getParams().getPath();
        // Every leading slash is stripped, so "//img/a.jp2" becomes "img/a.jp2".
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        queryParams.put("target", path);
        queryParams.put("cid", channel.getId());
    }

    @Override
    public AbstractCommLine newChannel(JpipMetadata params, String channelId) {
        // Create a comm line as part of the same session
        return new ChannelCommLine(manager, owner, params, getConnection(), channelId, session);
    }

    @Override
    public AbstractCommLine attachChannel(JpipMetadata params) {
        // Attaching needs params equal to the reused channel's, otherwise a RuntimeException is
        // thrown. Adding the owner means closing that channel also notifies this owner's slot.
        if (!params.equals(channel.getParams())) {
            throw new RuntimeException("Targets do not match");
        }

        channel.addListener(owner);
        return channel;
    }

    @Override
    public String toString() {
        return super.toString() + " (ClonedInitialCommLine)";
    }

}
