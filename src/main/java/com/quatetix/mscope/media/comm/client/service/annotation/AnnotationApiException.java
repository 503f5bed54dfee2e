package com.quatetix.mscope.media.comm.client.service.annotation;

/**
 * A call of the annotation API failed: the server could not be reached, refused the call or answered
 * something unreadable.
 */
public class AnnotationApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AnnotationApiException(String message) {
        super(message);
    }

    public AnnotationApiException(Exception cause) {
        super(cause);
    }

    public AnnotationApiException(String message, Exception cause) {
        super(message, cause);
    }
}
