package com.quatetix.mscope.media.comm.client.service.analysis;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaReference;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.client.service.analysis.AnalysisConstants.Action;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AlgorithmType;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisRequest;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisMessageCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Represents an API for executing analyses through mediaComm. Provides methods for listing analyses, executing new analysis requests, and
 * deleting registered analyses.
 */
public class AnalysisApiImpl implements Destroyable, AnalysisApi {

    private static final Logger logger = Logger.getLogger(AnalysisApiImpl.class);

    private final MediaCommClient mediaCommClient;
    private final AnalysisAsynchronousMessageRouter messageRouter;
    /**
     * Keyed by the media reference's identifier. Starts as the immutable empty map and is only
     * ever reassigned, never mutated through this field directly.
     */
    private Map<GlobalMediaIdentifier, AsynchronousDataReceiverImpl<Analysis>> receivers = Collections.emptyMap();

    /**
     * Creates a new <code>AnalysisApiImpl</code>, using the specified <code>mediaCommClient</code>.
     *
     * @param mediaCommClient mediaComm instance to use for local communication.
     */
    public AnalysisApiImpl(final MediaCommClient mediaCommClient) {
        // The router must exist before registration, because the callback registered below is this
        // router. Pushes from mediaComm for this service are handed to it and dispatched to
        // per-media receivers.
        messageRouter = new AnalysisAsynchronousMessageRouter();
        this.mediaCommClient = mediaCommClient;
        // This service name must match the one used by every request, by getServiceName and by
        // unregisterServiceCallback in destroy.
        mediaCommClient.registerServiceCallback("AnalysisExecutionService", messageRouter);
    }

    @Override
    public void destroy() {
        // Destroying a receiver closes its mediaComm subscription and removes it from the router
        // before the router itself is cleared.
        for (AsynchronousDataReceiverImpl<Analysis> receiver : receivers.values()) {
            receiver.destroy();
        }
        // Reset so a later close on any media reference finds no receiver and does nothing.
        receivers = Collections.emptyMap();

        mediaCommClient.unregisterServiceCallback("AnalysisExecutionService");

        if (messageRouter != null) {
            messageRouter.destroy();
        }
    }

    @Override
    public synchronized void open(final MediaReference mediaRef, final AsynchronousDataClient<Analysis> client) {
        try {
            // The receiver tries to subscribe inside its constructor, so the map is only
            // reassigned after construction returns. If anything throws, the error is logged and
            // the map keeps its previous contents.
            receivers = IterableUtils
                .withEntry(mediaRef.getIdentifier(), new AsynchronousDataReceiverImpl<Analysis>(mediaRef, getServiceName(), client, mediaCommClient,
                    messageRouter), receivers);
        }
        catch (Exception e) {
            logger.error("Error opening mediaComm connection", e);
        }
    }

    @Override
    public synchronized void close(final MediaReference mediaRef) {
        try {
            AsynchronousDataReceiverImpl<Analysis> receiver = receivers.get(mediaRef.getIdentifier());
            // Closing a media reference that was never opened is silently ignored.
            if (receiver != null) {
                receiver.destroy();
                // The entry is dropped only after destroy returns. If anything throws, the entry
                // stays and the error is only logged.
                receivers = IterableUtils.withoutKey(mediaRef.getIdentifier(), receivers);
            }
        }
        catch (Exception e) {
            logger.error("Error closing the mediaComm connection", e);
        }
    }

    @Override
    public Iterable<AlgorithmType> getAnalysisAlgorithms(final MediaReference mediaRef) throws AnalysisApiException {
        try {
            // The parameters are copied into a fresh map because sendGetRequest adds "outputType"
            // to it. This leaves the media reference's own parameter map untouched.
            final Map<String, String> params = new HashMap<String, String>();
            params.putAll(mediaRef.getParams());

            final MediaCommResponse result = sendGetRequest(Action.GET_ALGORITHM_TYPES, params);
            return AnalysisMessageCodec.parseAlgorithmTypes(result.getAsBytes());
        }
        catch (Exception e) {
            throw new AnalysisApiException("Error parsing algorithm list.", e);
        }
    }

    @Override
    public void deleteAnalysis(final MediaReference mediaRef, final int analysisId) throws AnalysisApiException {
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.putAll(mediaRef.getParams());
            // The id travels as a decimal string parameter; for example, 42 is sent as "42".
            params.put("analysisId", String.valueOf(analysisId));

            // Delete sends an empty body, since everything it needs is carried in the parameters.
            sendPostRequest(Action.DELETE_ANALYSIS, params, new byte[0]);
        }
        catch (Exception e) {
            throw new AnalysisApiException("Error deleting analysis.", e);
        }
    }

    @Override
    public Iterable<Analysis> getAnalyses(final MediaReference mediaRef) throws AnalysisApiException {
        final Map<String, String> params = new HashMap<String, String>();
        params.putAll(mediaRef.getParams());

        // This call sits outside the try, so communication failures surface as the exception
        // thrown by sendGetRequest. Only decoding failures get the message below.
        final MediaCommResponse result = sendGetRequest(Action.GET_ANALYSES, params);

        try {
            return AnalysisMessageCodec.parseAnalyses(result.getAsBytes());
        }
        catch (Exception e) {
            throw new AnalysisApiException("Error parsing analyses results", e);
        }
    }

    @Override
    public Analysis requestAnalysis(final AnalysisRequest request, final MediaReference mediaRef) throws AnalysisApiException {
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.putAll(mediaRef.getParams());

            // The request is protobuf-encoded into the POST body, and the created analysis is
            // decoded from the response bytes.
            final MediaCommResponse result = sendPostRequest(Action.REQUEST_ANALYSIS, params, AnalysisMessageCodec.toRequestBytes(request));
            return AnalysisMessageCodec.parseAnalysis(result.getAsBytes());
        }
        catch (Exception e) {
            throw new AnalysisApiException("Error requesting analysis.", e);
        }
    }

    /**
     * Returns the name of the service used by this AnalysisApi.
     *
     * @return the name of the service used by this AnalysisApi.
     */
    @Override
    public String getServiceName() {
        return "AnalysisExecutionService";
    }

    /**
     * Sends a GET request to the analysis execution service to retrieve results.
     *
     * @param action the action to send with the GET request.
     * @param params additional parameters to send with the GET request.
     * @return the MediaCommResponse response used to determine the success of the request, or to retrieve any data from the request.
     * @throws AnalysisApiException upon communication errors with the analysis execution service.
     */
    private MediaCommResponse sendGetRequest(final Action action, final Map<String, String> params) throws AnalysisApiException {
        try {
            // Every request asks for protobuf output, which the AnalysisMessageCodec parsers
            // expect. This writes into the map the caller passed in.
            params.put("outputType", "protobuf");
            return mediaCommClient.getRequest("AnalysisExecutionService", action.toString(), params);
        }
        catch (Exception e) {
            throw new AnalysisApiException(e);
        }
    }

    /**
     * Sends a POST request with a protobuf body to the analysis execution service.
     *
     * @param action the action to send with the POST request.
     * @param params additional parameters to send with the POST request.
     * @param buffer the data to post to the analysis execution service.
     * @return the MediaCommResponse response used to determine the success of the request, or to retrieve any data from the request.
     * @throws AnalysisApiException upon communication errors with the analysis execution service.
     */
    private MediaCommResponse sendPostRequest(final Action action, final Map<String, String> params, final byte[] buffer) throws AnalysisApiException {
        try {
            params.put("outputType", "protobuf");
            // The content type has to describe the protobuf body produced by AnalysisMessageCodec.
            return mediaCommClient.postRequest("AnalysisExecutionService", action.toString(), params, "application/x-protobuf", buffer);
        }
        catch (Exception e) {
            throw new AnalysisApiException(e);
        }
    }
}
