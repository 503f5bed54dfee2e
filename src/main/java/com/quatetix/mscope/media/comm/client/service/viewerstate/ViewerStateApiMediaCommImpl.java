/*
 * Saves and loads viewer states through a MediaCommClient against the ViewerState service. save
 * serializes the state with ViewerStateSerializer and posts it to Save, and load asks Load for an
 * id. Both ask for protobuf output and parse the response bytes back into a state. Any failure,
 * whether from the client or the serializer, is wrapped in a ViewerStateApiException.
 */
package com.quatetix.mscope.media.comm.client.service.viewerstate;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.service.viewer.ViewerStateSerializer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The viewer states kept by the media comm service <code>ViewerState</code>: <code>Save</code> posts a
 * ViewerSerializationIdContainerMsg and gets the saved one back, <code>Load</code> gets one by id.
 */
public class ViewerStateApiMediaCommImpl implements ViewerStateApi {

    private static final String SERVICE = "ViewerState";

    private final MediaCommClient client;

    public ViewerStateApiMediaCommImpl(MediaCommClient client) {
        this.client = client;
    }

    @Override
    public ViewerState save(ViewerState state) throws ViewerStateApiException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Asks for a protobuf answer, which is the form parseViewerState reads from the response
        // bytes.
        params.put("outputType", "protobuf");
        try {
            MediaCommResponse response = client.postRequest(SERVICE, "Save", params, "application/x-protobuf",
                    ViewerStateSerializer.serializeViewerState(state));
            return ViewerStateSerializer.parseViewerState(response.getAsBytes());
        } catch (Exception e) {
            // Catches every Exception, including serialization, parse and runtime errors, so
            // callers only ever see ViewerStateApiException with the original as its cause.
            throw new ViewerStateApiException("Error saving viewer state", e);
        }
    }

    @Override
    public ViewerState load(int id) throws ViewerStateApiException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The id is sent as a decimal string, so 42 becomes "42".
        params.put("id", String.valueOf(id));
        params.put("outputType", "protobuf");
        try {
            MediaCommResponse response = client.getRequest(SERVICE, "Load", params);
            return ViewerStateSerializer.parseViewerState(response.getAsBytes());
        } catch (Exception e) {
            throw new ViewerStateApiException("Error loading viewer state " + id, e);
        }
    }
}
