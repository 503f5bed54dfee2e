package com.quatetix.mscope.imaging.download.incremental;

import java.io.InputStream;

/**
 * An IncrementalStreamParser reads items from a single {@link InputStream} one at a time, as the
 * data arrives, so that each item can be handled before the whole stream has been received.
 *
 * @param <T> the type of the request the stream answers
 * @param <P> the type of the items read
 */
public interface IncrementalStreamParser<T, P> {

    /**
     * Exception thrown if there is an unrecoverable parsing error.
     */
    class ParserException extends Exception {

        public ParserException(String message) {
            super(message);
        }

        public ParserException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Reads the items of a stream one after the other.
     *
     * @param <P> the type of the items read
     */
    interface ItemReader<P> {

        /**
         * @return the next item, or null at the end of the stream
         */
        P readNext() throws ParserException;
    }

    /**
     * Starts reading a stream.
     *
     * @param stream  the stream
     * @param request the request the stream answers
     * @return the reader of the items of the stream
     */
    ItemReader<P> createReader(InputStream stream, T request);
}
