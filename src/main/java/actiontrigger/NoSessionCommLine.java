package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;

import java.util.Map;

public abstract class NoSessionCommLine extends AbstractCommLine {

    NoSessionCommLine(JpipMetadata params, Connection connection) {
        super(params);
        // Registered at construction, so a closing connection stops this line.
        setConnection(connection);
    }

    @Override
    public boolean isFresh() {
        // Always considered fresh
        return true;
    }

    @Override
    public void handleResponse(HttpRequest request, Map<String, String> header) {
        // nothing to do: no cnew handling within response handling
    }

}
