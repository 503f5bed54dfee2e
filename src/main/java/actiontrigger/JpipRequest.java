package actiontrigger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/** User-level JPIP request. */
public abstract class JpipRequest implements HttpRequest
{
    private static final Logger logger = Logger.getLogger(JpipRequest.class);

    /** Map of headers. */
    private Map<String, String> headers;

    /** Identifier for this request. */
    private String id;

    /** Dispatcher that handles the request. */
    protected RequestDispatcher dispatcher;

    /** JPIP Request for which we will be acting. */
    private com.quatetix.mscope.emapiclient.jpip.JpipRequest jpipRequest;

    /** Processor class for parsing the response from this HTTP request. */
    private ResponseHandler responseHandler;

    /** JPIP comm line to execute the request on. */
    private CommLineSlot commLine;

    /**
     * Constructs a new request.
     * @param dispatcher The dispatcher which created this class, used to dispatch the
     *                   request again when it fails.
     * @param id The requestId for the JPIP header.
     * @param jpipRequest The JPIP Request for which this request is created.
     */
    JpipRequest(RequestDispatcher dispatcher, String id,
                com.quatetix.mscope.emapiclient.jpip.JpipRequest jpipRequest)
    {
        this.dispatcher = dispatcher;
        this.jpipRequest = jpipRequest;
        this.id = id;

        // The headers become the query of the HTTP request through getQuery(). A later setHeader
        // with the same name overwrites the earlier value.
        headers = new HashMap<String, String>();
    }

    /**
     * Sets a header on the request.
     * @param name Name of the header to set.
     * @param value Value of the header.
     */
    void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Sets the comm line that will be used for this request. */
    public void setCommLine(CommLineSlot commLine) {
        // The connection, scheme, host, port and path getters all read this line, so it must be
        // set before issue().
        this.commLine = commLine;
        // Copy the query parameters of the comm line into the request headers.
        for (Map.Entry<String, String> keyValue : commLine.getQueryParams().entrySet()) {
            setHeader(keyValue.getKey(), keyValue.getValue());
        }
        Map<String, String> queryParams = commLine.getQueryParams();
        if (queryParams != null) {
            for (String queryParam : queryParams.keySet()) {
                setHeader(queryParam, queryParams.get(queryParam));
            }
        }
    }

    /** Sets the response handler that handles responses to this request. */
    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /** Obtains the ID of this request. */
    public String getId() {
        return id;
    }

    @Override
    public String getScheme() {
        return commLine.getTransport();
    }

    /** Returns the host to send the request to. */
    @Override
    public String getHost() {
        return commLine.getHost();
    }

    /** {@inheritDoc} */
    @Override
    public int getPort() {
        return commLine.getPort();
    }

    /** {@inheritDoc} */
    @Override
    public String getPath() {
        return commLine.getPath();
    }

    /** Obtains the JPIP request for this request. */
    public com.quatetix.mscope.emapiclient.jpip.JpipRequest getJpipRequest() {
        return jpipRequest;
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, String> getQuery() {
        return headers;
    }

    public void issue() {
        // getDispatcher() returns the comm line's connection, not the RequestDispatcher.
        logger.debug("Issuing request #" + id + " on " + getDispatcher());
        Connection conn = getDispatcher();
        if (conn != null) {
            conn.execute(this);
        } else {
            // Without a connection, the request goes back to the dispatcher through failRequest().
            failRequest();
        }
    }

    Connection getDispatcher() {
        return commLine.getConnection();
    }

    CommLineSlot getCommLine()
    {
        return commLine;
    }

    @Override
    public String toString() {
        return "Request #" + id;
    }

    /** Invoked on response. */
    @Override
    public final void onResponse(Map<String, String> headers, InputStream stream) {
        // A response that arrives before setResponseHandler is called is dropped.
        if (responseHandler != null) {
            responseHandler.onResponse(this, headers, stream);
        }
    }

    /** Invoked on failure. Fails the request when retried, otherwise notifies the response handler. */
    @Override
    public void onError(Exception exc, boolean retried) {
        // A retried error re-dispatches the request. A first error only informs the handler and
        // does not re-dispatch.
        if (retried) {
            failRequest();
        } else if (responseHandler != null) {
            responseHandler.onRequestError(this, exc);
        }
    }

    /** Invoked when the headers have been received. */
    final void processHeaders(Map<String, String> headers) {
        // Let the comm line process the headers.
        commLine.handleResponse(this, headers);

        // Notify subclasses
        onHeaders(headers);
    }

    /** Allows subclasses to handle headers. */
    void onHeaders(Map<String, String> headers) {
    }

    /** Fails this request, dispatching it again at the dispatcher. */
    void failRequest() {
        // Dispatches the original JPIP request again, so a comm line is obtained anew. dispatcher
        // must be non-null here, which is why ChannelCloseRequest overrides this.
        dispatcher.dispatch(jpipRequest);
    }

    @Override
    public ImageRequest getOptions() {
        // The JPIP request serves as the image options of this HTTP request.
        return getJpipRequest();
    }
}
