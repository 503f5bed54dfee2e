/*
 * Static helpers that send single POST or GET requests over HttpURLConnection and wrap the reply
 * in HttpClientResponse, which reads the status, headers and body right away. The POST variants
 * differ only in the RequestBody they supply, and all end in postWithTimeout, which sets the
 * body's headers before connecting and writes the body after. The GET variants add query
 * parameters or a session cookie and end in getUrlWithSession, which follows 301/302 replies.
 * Unsuccessful statuses are logged, not thrown; only I/O failures propagate to the caller.
 */
package com.quatetix.mscope.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Basic HTTP Client class using java.net.HttpURLConnections.
 */
public final class HttpClient2 {


    private static final Logger logger = Logger.getLogger(HttpClient2.class);

    private HttpClient2() {}

    /**
     * Used in http requests to provide additional information that is required
     * for the request. For example, POST request require a request body.
     */
    public static interface RequestBody {

        /**
         * Called to set connection properties before the connection is
         * opened.
         */
        void setProperties(HttpURLConnection connection);

        /**
         * Called once the connection is open to write the request body.
         */
        void write(HttpURLConnection connection) throws IOException;

    }

    public static HttpClientResponse postForm(String url, final Map<String, String> formFields) throws IOException {
        return post(url, new RequestBody() {
            // The form is encoded once, as UTF-8 bytes, when the body object is created, so
            // Content-Length and the written data always match; for example, a map iterating a=1
            // then b=x y becomes a=1&b=x+y, 9 bytes.
            byte[] body = UrlParams.encodeParams(formFields).getBytes("UTF-8");

            @Override
            public void setProperties(HttpURLConnection connection) {
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            }

            @Override
            public void write(HttpURLConnection connection) throws IOException {
                connection.getOutputStream().write(body);
            }
        });
    }

    public static HttpClientResponse postBytes(String url, final String contentType, final byte[] bytes) throws IOException {
        return post(url, new RequestBody() {
            @Override
            public void setProperties(HttpURLConnection connection) {
                connection.setRequestProperty("Content-Type",
                        contentType);
                connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            }

            @Override
            public void write(HttpURLConnection connection) throws IOException {
                connection.getOutputStream().write(bytes);
            }
        });
    }

    public static HttpClientResponse post(String urlStr,
                                          RequestBody requestBody) throws IOException {
        // A null timeout leaves the connection's default connect and read timeouts in place.
        return postWithTimeout(urlStr, requestBody, null);
    }

    public static HttpClientResponse postWithTimeout(String urlStr,
                                                     RequestBody requestBody,
                                                     Integer timeoutInMilliseconds) throws IOException {
        HttpURLConnection connection = null;
        connection = (HttpURLConnection) (new URL(urlStr)).openConnection();
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // A single value, in milliseconds, serves as both the connect timeout and the read
        // timeout.
        if (timeoutInMilliseconds != null) {
            connection.setConnectTimeout(timeoutInMilliseconds);
            connection.setReadTimeout(timeoutInMilliseconds);
        }
        // Request properties must be set before connect(), because HttpURLConnection rejects them
        // once it is connected.
        requestBody.setProperties(connection);
        HttpClientResponse result = null;
        try {
            connection.connect();
            requestBody.write(connection);
            // getResponseCode completes the request after the body is written. The response,
            // including its body, is read into memory here, before the finally block disconnects.
            int responseCode = connection.getResponseCode();
            result = new HttpClientResponse(connection, "UTF-8");
            // Error statuses are only logged, so callers must check the returned response.
            if (responseCode >= 300) {
                logger.warn("Unsuccessful status code: " + responseCode + "/"
                        + connection.getResponseMessage());
            }
        } catch (IOException e) {
            // Only at debug level are the status and any error stream content logged before
            // rethrowing; the read takes what available() reports at that moment.
            if (logger.isDebugEnabled()) {
                logger.debug("Problem posting: " + connection.getResponseCode() + " - "
                        + connection.getResponseMessage(), e);
                InputStream errStream = connection.getErrorStream();
                if (errStream != null) {
                    byte[] res = new byte[errStream.available()];
                    int read = errStream.read(res);
                    logger.debug("read: " + new String(res, 0, read));
                }
            }
            throw e;
        } finally {
            connection.disconnect();
        }

        return result;
    }

    public static HttpClientResponse getWithParamsAndTimeout(String url,
                                                             Map<String, String> requestParams,
                                                             int timeout) throws IOException {
        return getWithTimeout(UrlParams.appendParams(url, requestParams), timeout);
    }

    public static HttpClientResponse getWithParams(String url,
                                                   Map<String, String> requestParams) throws IOException {
        // -1 tells getUrlWithSession to leave the read timeout unset.
        return getWithTimeout(UrlParams.appendParams(url, requestParams), -1);
    }

    public static HttpClientResponse getWithSession(String url, String sessionId,
                                                    int timeout) throws IOException {
        return getUrlWithSession(new URL(url), sessionId, timeout);
    }

    public static HttpClientResponse getWithTimeout(String url, int timeout) throws IOException {
        return getUrlWithTimeout(new URL(url), timeout);
    }

    public static HttpClientResponse getUrlWithTimeout(URL url, int timeout) throws IOException {
        return getUrlWithSession(url, null, timeout);
    }

    public static HttpClientResponse getUrlWithSession(URL url, String sessionId,
                                                       int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only the read timeout is set here, and a negative value keeps the default; this method
        // never changes the connect timeout.
        if (timeout >= 0) {
            connection.setReadTimeout(timeout);
        }
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
        if (sessionId != null) {
            // The session is sent as a JSESSIONID cookie; for example, session abc sends Cookie:
            // JSESSIONID=abc.
            connection.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
        }
        connection.setRequestMethod("GET");
        connection.addRequestProperty("Connection", "Keep-Alive");
        HttpClientResponse result = null;
        try {
            connection.connect();
            // I/O failures while connecting or while reading the response are logged with the URL
            // and rethrown.
            result = new HttpClientResponse(connection, "UTF-8");
        } catch (IOException e) {
            logger.warn("Error in doing GET request:" + url.toString(), e);
            throw e;
        }

        if (result.isRedirect()) {
            // A 301 or 302 is followed by a new GET to the Location header, with the same timeout
            // but without the session cookie; further redirects recurse the same way.
            return getWithTimeout(result.getRedirectLocation(), timeout);
        } else if (!result.isSuccess()) {
            // Other non-200 statuses are logged, and the response is still returned.
            logger.warn("Unsuccessful status code: " + result.getStatusCode() + "/" + result.getStatusMessage());
        }

        return result;
    }

}
