/*
 * Implements collaboration join and leave as POSTs to the "Collaboration" service with the actions
 * "connect" and "disconnect". Both requests use parameters that buildParams makes from the asset
 * reference and, when set, the custom username. Register reads the assigned name from the
 * "username" response header. Network and media-comm exceptions are wrapped in
 * CollaborationApiException. The username field is mutable and read on each request, so
 * setCustomUsername affects every later call.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.exception.NetworkException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CollaborationApiImpl implements CollaborationApi {

    private final MediaCommClient client;
    private String username;

    public CollaborationApiImpl(MediaCommClient client, String username) {
        this.client = client;
        this.username = username;
    }

    public String getServiceName() {
        return "";
    }

    public String registerCollaborator(MediaReference mediaReference) throws CollaborationApiException {
        try {
            final MediaCommResponse response = client.postRequest("Collaboration", "connect", buildParams(mediaReference));

            final String collaborator = response.getHeaderField("username");

            // A missing header yields an empty string, so callers never get null from this method.
            return (collaborator == null) ? "" : collaborator;
        } catch (NetworkException e) {
            throw new CollaborationApiException(e);
        } catch (MediaCommException e) {
            throw new CollaborationApiException(e);
        }

    }

    public void unRegisterCollaborator(MediaReference mediaReference) throws CollaborationApiException {
        // Identity check against the shared EMPTY constant: no request is sent for it, but an
        // equal yet distinct reference would still be posted.
        if (mediaReference == MediaReference.EMPTY) {
            return;
        }
        try {
            client.postRequest("Collaboration", "disconnect", buildParams(mediaReference));
        } catch (NetworkException e) {
            throw new CollaborationApiException(e);
        } catch (MediaCommException e) {
            throw new CollaborationApiException(e);
        }
    }

    private Map<String, String> buildParams(MediaReference mediaReference) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("asset", mediaReference.getIdentifier().getReference());
        // A blank username leaves the parameter out entirely, so the server sees only the asset.
        if (!MediaStrings.isBlank(username)) {
            params.put("mScope-collaboration-username", username);
        }
        return params;
    }

    public void setCustomUsername(String username) {
        this.username = username;
    }
}
