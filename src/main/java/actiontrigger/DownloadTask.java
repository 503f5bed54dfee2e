/*
 * Base for HTTP and HTTPS downloads. The constructor rejects a null or non-HTTP URL and fills in
 * default options. openConnection configures an HttpURLConnection from those options and wraps it
 * in a ConnectionHolder, whose connect sends the request and throws unless the status is 200.
 * ConnectionResponse then exposes the response headers by name. Subclasses call these steps in
 * that order inside download.
 */
package actiontrigger;

import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A download of one URL over HTTP. Subclasses open the connection with {@link #openConnection()},
 * connect it and read the response.
 */
abstract class DownloadTask {

    private final URL url;
    private final DownloadOptions options;

    protected DownloadTask(URL url, DownloadOptions options) throws DownloadException {
        // Both checks throw a DownloadException of type INVALID_URL, so a bad URL fails when the
        // task is constructed rather than when it downloads.
        if (url == null) {
            throw new DownloadException("No URL to download", DownloadException.Type.INVALID_URL);
        }
        String protocol = url.getProtocol();
        // The protocol comparison ignores case, so HTTPS or Http also pass, while ftp or file URLs
        // are rejected.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new DownloadException("Cannot download " + url + " over HTTP", DownloadException.Type.INVALID_URL);
        }
        this.url = url;
        // Null options fall back to DownloadOptions.DEFAULT, which means 16 KiB chunks, a
        // 30-second connect timeout and a 60-second read timeout.
        this.options = options != null ? options : DownloadOptions.DEFAULT;
    }

    /**
     * Runs the download.
     */
    public abstract void download() throws IOException, DownloadException;

    protected URL getUrl() {
        return url;
    }

    protected DownloadOptions getOptions() {
        return options;
    }

    /**
     * Prepares the connection of this download; it is opened by {@link ConnectionHolder#connect()}.
     */
    protected ConnectionHolder openConnection() throws IOException {
        URLConnection connection = url.openConnection();
        // openConnection does not contact the server yet; this check only guards the cast below.
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection: " + url);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setConnectTimeout(options.getConnectTimeout());
        http.setReadTimeout(options.getReadTimeout());
        http.setUseCaches(false);
        // Redirects that the connection follows on its own are not seen by connect, which checks
        // only the status of the last response.
        http.setInstanceFollowRedirects(true);
        http.setRequestProperty("Connection", "Keep-Alive");
        return new ConnectionHolder(http);
    }

    /**
     * A prepared connection.
     */
    protected static class ConnectionHolder {

        private final HttpURLConnection connection;

        private ConnectionHolder(HttpURLConnection connection) {
            this.connection = connection;
        }

        /**
         * Sends the request and checks that the server answered with success.
         *
         * @throws DownloadException when the server refuses the request
         */
        public void connect() throws IOException, DownloadException {
            connection.connect();
            // getResponseCode reads the status line. Any status other than 200, including other
            // 2xx codes such as 206, disconnects the connection and throws a DownloadException
            // that carries the status code.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseMessage();
                connection.disconnect();
                throw new DownloadException("Download of " + connection.getURL() + " failed: " + status
                        + (message != null ? " " + message : ""), status);
            }
        }

        public HttpURLConnection getConnection() {
            return connection;
        }
    }

    /**
     * The headers of an HTTP response.
     */
    protected static class ConnectionResponse implements ResponseInfo {

        private final HttpURLConnection connection;

        public ConnectionResponse(HttpURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public String getParameter(String name) {
            // Header lookup is left to HttpURLConnection, which returns null for a header the
            // response does not have.
            return connection.getHeaderField(name);
        }
    }
}
