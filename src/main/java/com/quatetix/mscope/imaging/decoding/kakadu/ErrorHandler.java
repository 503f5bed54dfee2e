/*
 * Gathers Kakadu error text in pieces and logs each finished message as one error.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.Kdu_message;

import org.apache.log4j.Logger;

/**
 * Receives the error messages of Kakadu and logs them.
 */
public class ErrorHandler extends Kdu_message {

    private static final Logger logger = Logger.getLogger(ErrorHandler.class);

    private final StringBuilder text = new StringBuilder();

    @Override
    public void Put_text(String message) {
        text.append(message);
    }

    @Override
    public void Flush(boolean endOfMessage) {
        // A flush in the middle of a message keeps the text; the end of a message logs it and
        // empties the buffer for the next one.
        if (endOfMessage) {
            logger.error("Kakadu error: " + text);
            text.setLength(0);
        }
    }
}
