package actiontrigger;

import java.io.InputStream;
import java.util.Map;

/** Response processor to be registered by the comm line. */
public interface ResponseHandler {
    /**
     * Processes the response.
     * @param request The request that we're handling, from which the response came.
     * @param headers The headers of the response.
     * @param stream The body of the response.
     */
    void onResponse(JpipRequest request, Map<String, String> headers, InputStream stream);

    /**
     * Notifies listeners that a request failed.
     * @param request The request that failed.
     * @param exception The exception to send
     */
    void onRequestError(JpipRequest request, Exception exception);

    /**
     * Notifies listeners that a session failed.
     * @param exception The exception that occured.
     */
    void onFailure(Exception exception);
}
