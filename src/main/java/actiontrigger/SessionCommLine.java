package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;
import com.quatetix.mscope.emapiclient.jpip.exception.JPIPConnectionException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Base for lines that make exactly one initial request to open or rejoin a session. A line is
 * fresh until that request is sent or it is stopped. The request adds cnew=http plus subclass
 * parameters, and the response goes to CnewHandler to replace this line in the slot.
 */
public abstract class SessionCommLine extends AbstractCommLine implements ManagedCommLine {

    private static final Logger log2 = Logger.getLogger(SessionCommLine.class);

    final CommLineOwner owner;

    /**
     * True until the first request or any stop; isFresh reads it under the instance lock.
     */
    private boolean fresh = true;

    SessionCommLine(CommLineOwner owner, JpipMetadata params) {
        super(params);
        this.owner = owner;
    }

    @Override
    public synchronized boolean isFresh() {
        return fresh;
    }

    @Override
    public synchronized void request(RequestDispatcher responder, CommLineSlot slot, ResponseHandler registry,
                                     JpipRequest jpipRequest) throws JPIPConnectionException {
        // These checks run only with assertions enabled: the call must come through the owner's
        // own slot and must be the first request.
        assert owner.getSlot() == slot;
        assert fresh;

        fresh = false;

        log2.debug("Issuing initial request for " + jpipRequest);
        addInitialParams(jpipRequest);
        createRequest(responder, slot, registry, jpipRequest).issue();
    }

    void addInitialParams(JpipRequest jpipRequest) {
        // Asks the server for a new channel over HTTP; subclasses add to this after calling super.
        queryParams.put("cnew", "http");
    }

    actiontrigger.JpipRequest createRequest(RequestDispatcher responder, CommLineSlot slot, ResponseHandler registry,
                                JpipRequest jpipRequest) {
        actiontrigger.JpipRequest ret = new WindowRequest(responder, jpipRequest);
        ret.setCommLine(slot);
        ret.setResponseHandler(registry);
        return ret;
    }

    @Override
    public void handleResponse(HttpRequest request, Map<String, String> header) {
        CnewHandler.dispatch(this, header);
    }

    @Override
    public CommLineSlot getSlot() {
        return owner.getSlot();
    }

    @Override
    void stop() {
        // A connection close marks the line used and makes the owner notify all its listeners.
        fresh = false;
        owner.closeAll();
    }

    @Override
    void stopFor(CommLineOwner owner) {
        // Only marks the line used; notifying the owner is left to close's other steps.
        fresh = false;
    }

}
