package com.quatetix.mscope.media.comm.client.service.viewerstate;

/**
 * A call of the viewer state API failed: the server could not be reached, refused the call or answered
 * something unreadable.
 */
public class ViewerStateApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ViewerStateApiException(String message) {
        super(message);
    }

    public ViewerStateApiException(String message, Exception cause) {
        super(message, cause);
    }
}
