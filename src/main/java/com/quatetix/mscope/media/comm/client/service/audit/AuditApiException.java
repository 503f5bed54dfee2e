/*
 * Checked exception that wraps the cause of a failed audit event recording.
 */
package com.quatetix.mscope.media.comm.client.service.audit;

/**
 * Recording an audit event failed.
 */
public class AuditApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuditApiException(Exception cause) {
        super(cause);
    }
}
