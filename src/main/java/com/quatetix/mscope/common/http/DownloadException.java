package com.quatetix.mscope.common.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;

/**
 * Carries a Type classifying the failure, so callers can react without parsing messages.
 */
public class DownloadException extends Exception {

    public static enum Type {
        /**
         * Could not form a valid URL.
         */
        INVALID_URL,

        /**
         * 404
         */
        NOT_FOUND,

        /**
         * Timed out while fetching data.
         */
        TIMEOUT,

        /**
         * 403 or 401
         */
        ACCESS_DENIED,

        /**
         * Problem encountered while parsing/reformatting the
         * received content.
         */
        RESPONSE_HANDLING_ERROR,

        /**
         * Unexpected error occurred while reading from the HTTP response
         * or writing files.
         */
        LOW_LEVEL_ERROR,

        /**
         * Received a response that indicates some other reason for not
         * being able to deliver the data.
         */
        OTHER_ERROR
    }

    private final Type type;

    public DownloadException(IOException e) {
        super(e.getMessage(), e);
        this.type = typeFromException(e);
    }

    /**
     * A null response means the client returned nothing. It maps to LOW_LEVEL_ERROR with a fixed
     * message.
     */
    public DownloadException(HttpClientResponse response) {
        super(response != null ? response.getStatusMessage()
                : "Received no response from HTTP client");
        this.type = response != null ? typeFromStatus(response.getStatusCode())
                : Type.LOW_LEVEL_ERROR;
    }

    public DownloadException(Throwable e, Type type) {
        super(e.getMessage(), e);
        this.type = type;
    }

    public DownloadException(String message, Type type) {
        super(message);
        this.type = type;
    }

    public DownloadException(String message, int statusCode) {
        super(message);
        this.type = typeFromStatus(statusCode);
    }


    /**
     * Get the type of this exception.
     */
    public Type getType() {
        return type;
    }

    /**
     * Only 401, 403 and 404 are mapped. Every other code, including 3xx and 5xx, becomes
     * OTHER_ERROR.
     */
    private static Type typeFromStatus(int statusCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return Type.ACCESS_DENIED;

            case HttpURLConnection.HTTP_NOT_FOUND:
                return Type.NOT_FOUND;

            default:
                return Type.OTHER_ERROR;
        }
    }

    private static Type typeFromException(IOException e) {
        // SocketTimeoutException extends InterruptedIOException, so connect and read timeouts land
        // here.
        if (e instanceof InterruptedIOException) {
            return Type.TIMEOUT;

        } else if (e instanceof FileNotFoundException) {
            // HttpURLConnection raises FileNotFoundException when the input stream of a 404
            // response is read.
            return Type.NOT_FOUND;

        } else {
            return Type.LOW_LEVEL_ERROR;
        }
    }

}
