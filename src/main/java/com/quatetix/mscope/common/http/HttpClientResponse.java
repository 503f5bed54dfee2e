package com.quatetix.mscope.common.http;

import com.quatetix.mscope.common.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Snapshot of a response. Everything is read in the constructor, so the connection may be
 * disconnected afterwards.
 */
public class HttpClientResponse {
    private String url = null;
    private Map<String, List<String>> headers;
    private int statusCode;
    private String statusMessage;
    private byte[] body = new byte[0];
    private String text = "";
    private String contentType = null;

    protected HttpClientResponse(HttpURLConnection connection, String defaultEncoding) throws IOException {
        this.url = connection.getURL().toString();
        this.headers = connection.getHeaderFields();
        this.statusCode = connection.getResponseCode();
        this.statusMessage = connection.getResponseMessage();
        // readBody() picks the input or error stream by status code.
        this.body = readBody(connection);
        this.contentType = connection.getContentType();
        if (isText() || isJson()) {
            // A charset in the header wins over the default. For example, "text/html;
            // charset=ISO-8859-1" decodes as ISO-8859-1.
            String encoding = charsetOf(contentType);
            if (encoding == null) {
                encoding = defaultEncoding;
            }
            this.text = new String(body, encoding);
        }
    }

    private static String charsetOf(String contentType) {
        // contentType is non-null here because isText() or isJson() was true.
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("charset=")) {
                // Skips the 8 characters of "charset=" and strips quotes, so charset="utf-8"
                // yields utf-8.
                return p.substring(8).replace("\"", "").trim();
            }
        }
        return null;
    }

    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // header names are case-insensitive (RFC 7230)
            if (name.equalsIgnoreCase(header.getKey())) {
                List<String> values = header.getValue();
                // Only the first value is returned. A missing or empty list gives null.
                return values != null && values.size() > 0 ? values.get(0) : null;
            }
        }
        return null;
    }

    public String getRedirectLocation() {
        if (isRedirect()) {
            // May be null when the server sent no Location header.
            return getHeader("Location");
        } else {
            throw new IllegalStateException("HTTP response does not indicate a redirect");
        }
    }

    /**
     * The status code returned by the server.
     *
     * @return one of the HTTP status constants defined in {@link HttpURLConnection HttpUrlConnection}
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Indicates whether the server requested that a request be sent to a different URL.
     *
     * @return true if the status code indicates a redirect.
     */
    public boolean isRedirect() {
        // Only 301 and 302 count. 303, 307 and 308 are not treated as redirects.
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM
                || statusCode == HttpURLConnection.HTTP_MOVED_TEMP;
    }

    /**
     * Indicates whether the request succeeded.
     */
    public boolean isSuccess() {
        // Only 200 counts. 201 or 204, for example, are not success.
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Status message or error message describing the state reported by the HTTP client.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Content of the body if it was either text or JSON.
     */
    public String getText() {
        return text;
    }

    /**
     * Raw body data.
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * Get the content type of the response, as reported by the web server.
     * This may be null if no content type was reported.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Check if the response was JSON data.
     */
    public boolean isJson() {
        // Prefix match, so "application/json; charset=utf-8" qualifies. The match is
        // case-sensitive.
        return contentType != null && contentType.startsWith("application/json");
    }

    /**
     * Check if the response was some form of text data
     */
    public boolean isText() {
        return contentType != null && contentType.startsWith("text");
    }

    /**
     * Copy all bytes from the body to a local buffer.
     * The error stream is read instead when the status code is 400 or higher.
     */
    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        InputStream input = null;
        // -1 when the length is unknown, in which case the buffer starts at 10240 bytes.
        int totalSize = connection.getContentLength();
        // For 400 and above, HttpURLConnection throws from getInputStream(), so the error stream
        // is used.
        if (connection.getResponseCode() < 400) {
            input = connection.getInputStream();
        } else {
            input = connection.getErrorStream();
        }
        // getErrorStream() gives null when there is no error body, which yields an empty array.
        if (input == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((totalSize > 0 ? totalSize : 10240));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            IoUtil.closeQuietly(out);
            return out.toByteArray();
        } finally {
            IoUtil.closeQuietly(input);
        }
    }

    @Override
    public String toString() {
        return "HttpClientResponse{" +
                "originalUrl='" + url + '\'' +
                ", headerFields=" + headers +
                ", statusCode=" + statusCode +
                ", statusText='" + statusMessage + '\'' +
                ", responseSize='" + body.length + '\'' +
                ", contentType='" + contentType + '\'' +
                '}';
    }

}
