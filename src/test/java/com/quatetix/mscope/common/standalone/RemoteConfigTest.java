/*
 * Runs one JDK HttpServer on a free loopback port for the whole class. Its answer depends only on
 * the request path. RemoteConfig.loadConfig is pointed at those paths. Each failing answer must
 * surface as a ConfigParameterException with a given ErrorType, and the good answer must be
 * readable as properties through getProperty.
 */
package com.quatetix.mscope.common.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quatetix.mscope.common.standalone.exception.ConfigParameterException;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException.ErrorType;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote configuration of the msv:// start: each answer of the config server ends in its error type,
 * and a good one is read as properties.
 */
public class RemoteConfigTest {

    private static HttpServer other;

    @BeforeClass
    public static void startServers() throws Exception {
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // Drops the leading slash, so /good becomes good. getPath excludes the query, so the
            // query plays no part.
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("empty")) {
                // A 503 with length -1 sends no body at all.
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            // Any path except broken gets status 200. Paths other than good get a body of
            // error=<path>, so the client sees an error key in a reply that is otherwise
            // successful.
            int status = path.equals("broken") ? 500 : 200;
            byte[] body = (path.equals("good") ? "title=Slide 7\n" : "error=" + path + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        other.start();
    }

    @AfterClass
    public static void stopServers() {
        other.stop(0);
    }

    /**
     * Returns the error type of the exception that loadConfig throws. fail ends the test when no
     * exception is thrown, and the return after it exists only for the compiler.
     */
    private static ErrorType errorOf(String url, String session) throws Exception {
        try {
            new RemoteConfig(url, session).loadConfig();
        } catch (ConfigParameterException e) {
            return e.getErrorType();
        }
        fail("no error for " + url);
        return null;
    }

    @Test
    public void eachServerAnswerEndsInItsErrorType() throws Exception {
        String base = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
        assertEquals(ErrorType.NO_REFERENCE, errorOf(base + "noreference", "s"));
        // Any error value other than noreference is expected to give UNKOWNN_ERROR.
        assertEquals(ErrorType.UNKOWNN_ERROR, errorOf(base + "whatever", "s"));
        assertEquals(ErrorType.UNABLE_TO_READ_CONFIG, errorOf(base + "broken", "s"));
        // A 500 with a body and a 503 without one both count as unreadable.
        assertEquals(ErrorType.UNABLE_TO_READ_CONFIG, errorOf(base + "empty", "s"));

        RemoteConfig config = new RemoteConfig(base + "good", "s");
        config.loadConfig();
        assertEquals("Slide 7", config.getProperty("title"));
        // A key missing from the answer reads as "", not null.
        assertEquals("", config.getProperty("absent"));
    }
}
