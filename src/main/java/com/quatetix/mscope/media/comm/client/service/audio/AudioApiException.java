package com.quatetix.mscope.media.comm.client.service.audio;

/**
 * A call of the audio API failed; the message is the service's error text or the key of the failure
 * ({@link AudioConstants.ExceptionType#getKey()}).
 */
public class AudioApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AudioApiException(String message) {
        super(message);
    }
}
