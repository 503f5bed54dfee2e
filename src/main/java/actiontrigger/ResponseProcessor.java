/*
 * Drives one response through the registered listeners: onResponse signals start to every
 * listener, lets the request process the headers, parses the body into data bins that are passed
 * to the listeners through onDataBin, then signals completion. Body parse failures either dispatch
 * the request again or report it as failed to the listeners. Listeners are only appended, through
 * addListener, which ResponseListenerRegistry calls for each registered listener.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBinListener;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBinParser;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/** Handles responses to requests for the session. */
public class ResponseProcessor implements ResponseHandler, DataBinListener {
    private static final Logger logger = Logger.getLogger(ResponseProcessor.class);

    /** Listeners for this response processor. */
    private List<ResponseListener> listeners = new LinkedList<ResponseListener>();

    /** Comm line for which we'll process. */
    CommLineSlot commLine;

    /** Binary collector. */
    DataBinParser binCollector;

    /** Constructs a new response processor. */
    public ResponseProcessor(CommLineSlot commLine) {
        this.commLine = commLine;
        // One parser per processor; this object is handed to parse as the listener, so parsed bins
        // arrive in onDataBin.
        binCollector = new DataBinParser();
    }

    @Override
    public void onResponse(JpipRequest request,
                           Map<String, String> headers,
                           InputStream body) {
        for (ResponseListener listener : listeners) {
            listener.onRequestStart(request);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Received response for " + request);
        }
        // Headers are handled before the body so the comm line and the request subclass, such as
        // WindowRequest scheduling scans, see them before any bin arrives.
        handleHeaders(request, headers);
        handleBody(request, body);

        // Completion is signaled even when the body failed, because handleBody catches its
        // exceptions, so listeners may get both onRequestFailed and onRequestComplete.
        for (ResponseListener listener : listeners) {
            listener.onRequestComplete(request);
        }
    }

    private void handleHeaders(JpipRequest request, Map<String, String> headers) {
        if (logger.isDebugEnabled()) {
            logger.debug("Handling response headers for " + request);
        }
        request.processHeaders(headers);
        if (logger.isDebugEnabled()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                logger.debug("Response header " +
                        header.getKey() + ": " +
                        header.getValue());
            }
        }
    }

    private void handleBody(JpipRequest request, InputStream body) {
        logger.debug("Handling response body for " + request);

        try {
            binCollector.parse(body, this, request);

            if (logger.isDebugEnabled()) {
                logger.debug("Finished handling response body for " + request);
            }
        } catch (final RuntimeException re) {
            // A runtime exception while parsing dispatches the request again through failRequest
            // instead of notifying listeners; any other exception goes to onRequestError.
            logger.warn("Failed reading databin for " + request, re);
            request.failRequest();
        } catch (Exception e) {
            onRequestError(request, e);
        }
    }

    @Override
    public void onRequestError(JpipRequest request, Exception e) {
        logger.warn("Received Exception " + e.toString() + " : " + request.getId(), e);

        for (ResponseListener listener : listeners) {
            listener.onRequestFailed(request);
        }
    }

    @Override
    public void onFailure(Exception e) {
        logger.warn("Received Exception " + e.toString(), e);

        // No request is tied to a session failure, so every listener receives null.
        for (ResponseListener listener : listeners) {
            listener.onRequestFailed(null);
        }
    }

    @Override
    public void onDataBin(DataBin bin, HttpRequest request) {
        for (ResponseListener listener : listeners) {
            listener.onDataBin(bin, request);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onEor(int code, String status, JpipRequest request) {
        // Only end-of-response code 4 is acted on, by dispatching the request again through its
        // own failRequest; every other code is ignored.
        switch (code) {
            case 4:
                // Dispatch the request again.
                request.failRequest();

                break;
        }
    }

    /** Adds a listener for this response processor. */
    public void addListener(ResponseListener listener) {
        listeners.add(listener);
    }
}
