/*
 * Sends one media-event audit per call as a POST to the AUDIT service with action AUDIT. The
 * request carries the media reference's parameters and a protobuf body that AuditMessageEncoder
 * builds from the identifier, asset GUID and audit id.
 */
package com.quatetix.mscope.media.comm.client.service.audit;

import actiontrigger.MediaReference;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.service.audit.AuditMessageEncoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuditApiImpl implements AuditApi {

    private final MediaCommClient client;

    public AuditApiImpl(MediaCommClient client) {
        this.client = client;
    }

    public void recordMediaEventAudit(MediaReference mediaReference, String mediaAssetGuid, int clientAuditId) throws AuditApiException {
        try {
            // LinkedHashMap keeps the reference's parameters in their iteration order when they
            // are copied into the request.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.putAll(mediaReference.getParams());

            client.postRequest("AUDIT", "AUDIT", params, "application/x-protobuf", AuditMessageEncoder.encode(
                    mediaReference.getIdentifier(), mediaAssetGuid, clientAuditId));
        } catch (Exception e) {
            // Every failure, including a null mediaReference or an encoding error, is wrapped in
            // AuditApiException with the cause attached.
            throw new AuditApiException(e);
        }
    }

    public String getServiceName() {
        return "AUDIT";
    }
}
