package com.quatetix.mscope.media.comm.client.service.report;

/**
 * A call of the report API failed: the server could not be reached, refused the call or answered
 * something unreadable.
 */
public class ReportApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReportApiException(String message, Exception cause) {
        super(message, cause);
    }
}
