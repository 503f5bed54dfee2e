package com.quatetix.mscope.media.comm.client.service.analysis;

/**
 * A call of the analysis API failed: the server could not be reached or its answer could not be read.
 */
public class AnalysisApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AnalysisApiException(Exception cause) {
        super(cause);
    }

    public AnalysisApiException(String message, Exception cause) {
        super(message, cause);
    }
}
