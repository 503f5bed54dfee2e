/*
 * Thin HTTP layer for the collaboration client. GET requests carry a parameter map and return the
 * raw body. POST requests put the asset, command and optional username in the query string and
 * send a protobuf message as the body. A 503 on GET is logged and returned as an empty body; any
 * other non-success status, and any IOException, surfaces as RequestException.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import actiontrigger.GlobalMediaIdentifier;

import com.quatetix.mscope.common.http.HttpClient2;
import com.quatetix.mscope.common.http.HttpClientResponse;
import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.media.MediaStrings;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.apache.log4j.Logger;

public class HttpClientCollaboratorRequest {

    private static final Logger logger = Logger.getLogger(HttpClientCollaboratorRequest.class);
    /**
     * Service URL shared by both request kinds; parameters are appended to it per call.
     */
    private final String baseUrl;

    public HttpClientCollaboratorRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public byte[] getFromServer(Map<String, String> params)
            throws HttpClientCollaboratorRequest.RequestException {
        try {
            int timeout = 0;

            HttpClientResponse response = HttpClient2.getWithParamsAndTimeout(baseUrl, params, timeout);

            // a 503 means the connection was dropped by a proxy; treat it as an empty
            // long poll response
            if (response.getStatusCode() == HttpURLConnection.HTTP_UNAVAILABLE) {
                logger.info("Proxy silently killed the connection: "+response.getStatusMessage());
                // An empty array, not null, so callers can treat it like a poll that returned no
                // data.
                return new byte[0];
            }
            // Checked after the 503 case, so only other failing statuses raise RequestException
            // with the status code and message.
            if (!response.isSuccess()) {
                throw new RequestException(response.getStatusCode(), response.getStatusMessage());
            }
            return response.getBody();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    public String postToServer(final GlobalMediaIdentifier globalMediaIdentifier,
                               final String command,
                               final String customUsername,
                               final MessageLite message)
            throws HttpClientCollaboratorRequest.RequestException {

        try {

            final String url;

            // The username parameter is added only when a custom username is set; otherwise the
            // URL carries just asset and command.
            if (!MediaStrings.isBlank(customUsername)) {
                url = UrlParams.appendNameValues(
                    baseUrl,
                    "asset", globalMediaIdentifier.getReference(),
                    "command", command,
                    "mScope-collaboration-username", customUsername);
            } else {
                url = UrlParams.appendNameValues(
                    baseUrl,
                    "asset", globalMediaIdentifier.getReference(),
                    "command", command);
            }

            HttpClientResponse response = HttpClient2.post(url, new HttpClient2.RequestBody() {

                public void setProperties(HttpURLConnection httpc) {
                    httpc.setRequestProperty("Content-type", "application/x-protobuf");
                    // Content-length comes from getSerializedSize, which matches the number of
                    // bytes writeTo emits in the write callback.
                    httpc.setRequestProperty("Content-length", String.valueOf(message.getSerializedSize()));
                    // The concrete message class name is sent in a header alongside the body.
                    httpc.setRequestProperty("X-ProtoBuf-type", message.getClass().getName());
                }

                public void write(HttpURLConnection httpc) throws IOException {
                    message.writeTo(httpc.getOutputStream());
                }
            });

            if (!response.isSuccess()) {
                throw new RequestException(response.getStatusCode(), response.getStatusMessage());
            }
            // Returns the response as text, unlike getFromServer, which returns bytes.
            return response.getText();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing
     * HttpClientCollaboratorRequest; its constructors are package-private.
     */
    public class RequestException extends Exception {

        private final String message;
        private final int statusCode;

        /**
         * Status code used for failures that had no HTTP response, namely those built from an
         * exception.
         */
        public static final int NO_STATUS_CODE = -1;

        RequestException(Throwable exception) {
            super(exception);
            // Keeps the cause's message so that getMessage reports it directly.
            this.message = exception.getMessage();
            this.statusCode = NO_STATUS_CODE;
        }

        RequestException(int statusCode, String statusMessage) {
            this.message = statusMessage;
            this.statusCode = statusCode;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
