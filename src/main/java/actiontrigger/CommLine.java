package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipRequest;
import com.quatetix.mscope.emapiclient.jpip.exception.JPIPConnectionException;

import java.util.Map;

/**
 * This specifies the already known parameters used to connect
 * to an image server's session.
 * Therefore request messages can be passed through.
 *
 */
public interface CommLine {

    /**
     * Session lines report true only until their first request; lines without a session always
     * report true.
     */
    boolean isFresh();

    Map<String, String> getQueryParams();

    Connection getConnection();

    String getTransport();

    String getHost();

    int getPort();

    String getPath();

    void request(RequestDispatcher responder, CommLineSlot slot, ResponseHandler registry, JpipRequest request)
            throws JPIPConnectionException;

    /**
     * Session lines use the header here to switch their slot to a channel line.
     */
    void handleResponse(HttpRequest request, Map<String, String> header);

    void closeCommLine(CommLineSlot slot);

}
