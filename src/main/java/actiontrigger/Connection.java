package actiontrigger;

import com.quatetix.mscope.emapiclient.network.exception.HTTPException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * The HTTP connection to a JPIP server (one scheme, host and port): the requests given to
 * {@link #execute(HttpRequest)} are sent one after the other, in the order given, by a thread of
 * the connection, as GET requests of {@code scheme://host:port/path?query}, the query made of the
 * request's query parameters. Each response is handed to the request with its headers (names
 * without regard to case); a response other than 200, or a failure, is handed to it as an error.
 * A request that fails is sent once more before it is given up (a kept-alive connection may have
 * been closed by the server).
 */
public class Connection {

    private static final Logger logger = Logger.getLogger(Connection.class);

    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    private final String scheme;
    private final String host;
    private final int port;
    private final BlockingQueue<HttpRequest> requests = new LinkedBlockingQueue<HttpRequest>();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final Thread thread;
    private volatile boolean connected = true;

    Connection(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                work();
            }
        }, "JPIP Connection " + this);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Sends the request after those given before.
     */
    public void execute(HttpRequest request) {
        if (!connected) {
            request.onError(new IOException("Connection " + this + " is closed"), false);
            return;
        }
        requests.add(request);
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Closes the connection: the requests not sent yet are dropped, and the listeners are told.
     */
    public void close() {
        if (!connected) {
            return;
        }
        connected = false;
        thread.interrupt();
        requests.clear();
        for (ConnectionListener listener : listeners) {
            listener.onConnectionClosed(this);
        }
    }

    private void work() {
        try {
            while (connected) {
                HttpRequest request = requests.take();
                send(request);
            }
        } catch (InterruptedException e) {
            // closed
        }
    }

    private void send(HttpRequest request) {
        Exception failure = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) createUrl(request).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setUseCaches(false);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    drain(connection.getErrorStream());
                    request.onError(new HTTPException(request, status, connection.getResponseMessage()), false);
                    return;
                }
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                InputStream body = connection.getInputStream();
                try {
                    request.onResponse(headers, body);
                } finally {
                    drain(body);
                }
                return;
            } catch (IOException e) {
                failure = e;
                logger.debug("Request " + request + " failed on " + this, e);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        logger.warn("Request " + request + " failed on " + this + ": " + failure);
        request.onError(failure, false);
    }

    private static void drain(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            byte[] buffer = new byte[8192];
            while (stream.read(buffer) >= 0) {
                // skip what the request did not read
            }
            stream.close();
        } catch (IOException e) {
            // the connection will not be reused
        }
    }

    URL createUrl(HttpRequest request) throws IOException {
        StringBuilder url = new StringBuilder();
        url.append(request.getScheme()).append("://").append(request.getHost());
        if (request.getPort() >= 0) {
            url.append(':').append(request.getPort());
        }
        String path = request.getPath();
        if (path == null || !path.startsWith("/")) {
            url.append('/');
        }
        if (path != null) {
            url.append(path);
        }
        char separator = '?';
        for (Map.Entry<String, String> parameter : request.getQuery().entrySet()) {
            url.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        return new URL(url.toString());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value != null ? value : "", "UTF-8");
    }

    @Override
    public String toString() {
        return scheme + "://" + host + (port >= 0 ? ":" + port : "");
    }
}
