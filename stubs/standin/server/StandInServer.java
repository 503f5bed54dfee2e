/*
 * Stand-in for the servers the viewer talks to (image server, media-comm server, config/licence
 * server), which can't be had. One small program on 127.0.0.1: it serves slides made from the image
 * files of a folder, and keeps the media-comm services' data in memory.
 *
 * Usage: StandInServer <port> <image folder>
 *
 *   /config                   the configuration of the msv:// start (always refused)
 *   /slide?mediaId=<n>        the n-th image file of the folder as a slide over EHP (SlideService)
 *   /jpip?mediaId=<n>         the same slide over JPIP (JpipService)
 *   /mediacomm                the media-comm services (MediaCommService)
 *   /collaboration            the collaboration server (CollaborationService)
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer server;
    private final File folder;

    public StandInServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/config", this::config);
        server.createContext("/slide", new SlideService(folder)::handle);
        server.createContext("/jpip", new JpipService(folder)::handle);
        new MediaCommService(folder).register(server);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return the port the server listens on (useful when it was started on port 0)
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getFolder() {
        return folder;
    }

    /**
     * The configuration of the msv:// start. It stands in for a licence server, and so always refuses:
     * without a session cookie the access is unauthorized, with one there is no licence left.
     */
    private void config(HttpExchange exchange) throws IOException {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        boolean session = cookies != null && cookies.stream().anyMatch(c -> c.contains("JSESSIONID="));
        send(exchange, 200, "text/plain; charset=UTF-8",
                ("error=" + (session ? "nolicense" : "unauthorized_access") + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: StandInServer <port> <image folder>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort() + "/ serving " + server.getFolder());
    }
}
