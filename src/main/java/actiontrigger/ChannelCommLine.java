package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;

import org.apache.log4j.Logger;

/**
 * Channel line inside a session. It can serve several owners, and it always reports fresh because
 * it takes no initial request.
 */
public final class ChannelCommLine extends NoSessionCommLine {

    private static final Logger log = Logger.getLogger(ChannelCommLine.class);

    private final SessionManager manager;

    private final Session session;

    private String channelId;

    /**
     * Channels can be referred to by more than one {@link actiontrigger.CommLineSlot
     * CommLineSlot}. Each of those {@link actiontrigger.CommLineSlot CommLineSlot}
     * needs to be notified individually as soon as this channel is closed.
     */
    private CommLineGroup listeners;

    /**
     * Creates a new communication line outside of any session.
     *
     * @param manager
     *            Session manager to use.
     * @param owner
     *            Owner of the new communication line.
     * @param params
     *            Parameters to use for connection.
     * @param connection
     *            Connection to operate on.
     * @param channelId
     *            Channel id to assign.
     */
    ChannelCommLine(SessionManager manager, CommLineOwner owner, JpipMetadata params, Connection connection,
                    String channelId) {
        super(params, connection);

        this.manager = manager;

        log.debug("Creating new channel comm line #" + channelId + " outside session");
        // init runs first, so the channel id and first owner are set before the session manager
        // registers this line.
        init(owner, channelId);

        // Create a completely new session
        this.session = manager.createSession(this, owner.getConfig());
    }

    /**
     * Creates a new communication line within a given session.
     *
     * @param manager
     *            Session manager to use.
     * @param owner
     *            Owner of the new communication line.
     * @param params
     *            Parameters to use for connection.
     * @param connection
     *            Connection to operate on.
     * @param channelId
     *            Channel id to assign.
     * @param session
     *            Session this comm line should join.
     */
    ChannelCommLine(SessionManager manager, CommLineOwner owner, JpipMetadata params, Connection connection,
                    String channelId, Session session) {
        super(params, connection);

        this.manager = manager;

        log.debug("Creating new channel #" + channelId + " within session");
        init(owner, channelId);

        // Register within given session
        this.session = session;
        // Throws RuntimeException if the session is not registered under this line's key.
        this.manager.addChannel(this, session);
    }

    @Override
    protected void release() {
        // Leaves the session. If this was its last channel, the manager closes the session and
        // drops it.
        manager.removeChannel(this, this.session);
    }

    @Override
    public void closeCommLine(CommLineSlot slot) {
        // Issue a channel close request
        ChannelCloseRequest request = new ChannelCloseRequest();
        // The close request is sent before the line detaches, while its connection is still set.
        request.setCommLine(slot);
        request.issue();

        // Proceed normal close
        super.closeCommLine(slot);
    }

    @Override
    public void request(RequestDispatcher responder, CommLineSlot slot, ResponseHandler registry, JpipRequest request) {
        log.debug("Issuing session based request on CID " + this.channelId + " for " + request);

        // The filter belongs to the session, so its one-shot state is shared by all channels of
        // that session. It changes this line's queryParams in place.
        this.session.filter.filterModel(queryParams);

        actiontrigger.JpipRequest toSend = new WindowRequest(responder, request);
        toSend.setCommLine(slot);
        toSend.setResponseHandler(registry);
        toSend.issue();
    }

    String getId() {
        return channelId;
    }

    @Override
    public String toString() {
        return super.toString() + " (ChannelCommLine)";
    }

    public String getChannelId() {
        return channelId;
    }

    public void closeListeners() {
        listeners.closeAll();
    }

    @Override
    void stop() {
        // Closes every owner in the group, so each one is notified, not only the one that asked.
        this.listeners.closeAll();
    }

    public void addListener(CommLineOwner owner) {
        this.listeners.add(owner);
    }

    @Override
    public void stopFor(CommLineOwner owner) {
        // Detaches only this owner; the channel stays open for the others.
        this.listeners.remove(owner);
    }

    /**
     * Initializes this newly created object.
     *
     * @param owner
     *            Owner of the comm line the channel-id refers to.
     * @param channelId
     *            Channel id to set up.
     */
    private void init(CommLineOwner owner, String channelId) {
        // Initialize class with data
        this.channelId = channelId;
        // Stored as "cid" so every request on this line carries the channel id.
        this.queryParams.put("cid", channelId);

        // Register first owner
        this.listeners = new CommLineGroup();
        this.listeners.add(owner);
    }

}
