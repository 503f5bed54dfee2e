/*
 * Declares the call that records a media event against a media reference, asset GUID and client
 * audit id, plus a do-nothing implementation for callers that need an AuditApi but do not audit.
 */
package com.quatetix.mscope.media.comm.client.service.audit;

import actiontrigger.MediaReference;

import com.quatetix.mscope.media.comm.client.MediaCommApi;

public interface AuditApi extends MediaCommApi {

    /**
     * Null object whose recordMediaEventAudit does nothing and never throws, while getServiceName
     * still reports "AUDIT" like the real client.
     */
    public static final AuditApi NO_AUDIT_API = new AuditApi() {
        public void recordMediaEventAudit(MediaReference mediaReference, String mediaAssetGuid, int clientAuditId)
                throws AuditApiException {
        }

        public String getServiceName() {
           return "AUDIT";
        }
    };

    void recordMediaEventAudit(MediaReference mediaReference, String mediaAssetGuid, int clientAuditId)
            throws AuditApiException;

}
