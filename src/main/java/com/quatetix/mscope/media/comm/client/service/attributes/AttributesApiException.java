package com.quatetix.mscope.media.comm.client.service.attributes;

/**
 * A call of the attributes API failed: the server could not be reached or its answer could not be read.
 */
public class AttributesApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AttributesApiException(String message) {
        super(message);
    }

    public AttributesApiException(Exception cause) {
        super(cause);
    }

    public AttributesApiException(String message, Exception cause) {
        super(message, cause);
    }
}
