/*
 * Comm line used when the server granted no channel. Every request rebuilds the query parameters
 * from scratch with only the path plus cached configuration, so nothing from earlier requests or
 * from the original query is sent. It never joins a session.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class StatelessCommLine extends NoSessionCommLine {

    private static final Logger log = Logger.getLogger(StatelessCommLine.class);

    private final CommLineOwner owner;

    private final StateFilter filter;

    StatelessCommLine(CommLineOwner owner, JpipMetadata params, Connection connection) {
        super(params, connection);

        log.debug("Creating new stateless comm line");
        this.owner = owner;
        this.filter = new StateFilter(owner.getConfig());
    }

    @Override
    public void request(RequestDispatcher responder, CommLineSlot slot, ResponseHandler registry, JpipRequest request) {
        log.debug("Issuing stateless request for " + request);

        // For example, a line built from "?cid=7" loses cid here, and the map holds only path
        // after the first request.
        initParams();

        actiontrigger.JpipRequest toSend = new WindowRequest(responder, request);
        toSend.setCommLine(slot);
        toSend.setResponseHandler(registry);
        toSend.issue();
    }

    private void initParams() {
        // The whole parameter list is reset and rebuilt for every
        // stateless request.
        queryParams = new HashMap<String, String>();

        // Stateless requests carry a path parameter
        queryParams.put("path", path);

        filter.applyConfig(queryParams);
    }

    @Override
    public String toString() {
        return super.toString() + " (StatelessCommLine)";
    }

    @Override
    void stop() {
        // A connection close makes the owner notify all its listeners.
        owner.closeAll();
    }

    @Override
    void stopFor(CommLineOwner owner) {
        // Stateless connections do not use CommLineGroup, so no action here
    }

}
