package com.quatetix.mscope.media.comm.client.service.collaboration;

/**
 * A call of a collaboration API failed: the server could not be reached, refused the call or answered
 * something unreadable.
 */
public class CollaborationApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public CollaborationApiException(Exception cause) {
        super(cause);
    }
}
