/*
 * Tests how MediaCommClient reports refused and failed calls. Each test runs against a
 * MediaCommService registered on a JDK HttpServer bound to a free loopback port, with its files
 * kept in a temporary folder. Each test makes one call the service refuses and checks that the
 * MediaCommException message carries the HTTP status. The last test stops the server first and
 * expects a NetworkException instead. Server and client are created fresh for every test and torn
 * down afterwards.
 */
package com.quatetix.mscope.media.comm.client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.exception.NetworkException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/** The error paths of the media-comm envelope: MediaCommClient against the stand-in server. */
public class MediaCommClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private MediaCommClient client;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back when the client
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the server answer concurrent requests on separate threads.
        server.setExecutor(Executors.newCachedThreadPool());
        new MediaCommService(folder.getRoot()).register(server);
        server.start();
        client = new MediaCommClient("http://127.0.0.1:" + server.getAddress().getPort() + MediaCommService.PATH);
    }

    @After
    public void stopServer() {
        // The client is destroyed before the server stops, so it is not left talking to a closed
        // port.
        client.destroy();
        server.stop(0);
    }

    private static final Map<String, String> NONE = Collections.emptyMap();

    /**
     * Only checks that the status digits appear somewhere in the message, and shows the message on
     * failure.
     */
    private static void assertStatus(int status, MediaCommException e) {
        assertTrue(e.getMessage(), e.getMessage().contains(String.valueOf(status)));
    }

    @Test
    public void unknownServiceIsRefusedWith404() throws Exception {
        try {
            client.getRequest("NoSuchService", "List", NONE);
            fail("a MediaCommException was expected");
        } catch (MediaCommException e) {
            assertStatus(404, e);
        }
    }

    @Test
    public void unknownOperationIsRefusedWith400() throws Exception {
        try {
            client.getRequest("MediaSet", "NoSuchOperation", NONE);
            fail("a MediaCommException was expected");
        } catch (MediaCommException e) {
            assertStatus(400, e);
        }
    }

    @Test
    public void refusedFormPostIsAMediaCommException() throws Exception {
        try {
            // A form POST to an unknown service is refused with the same 404 as a GET.
            client.postRequest("NoSuchService", "Delete", Collections.singletonMap("annotationId", "1"));
            fail("a MediaCommException was expected");
        } catch (MediaCommException e) {
            assertStatus(404, e);
        }
    }

    @Test
    public void refusedProtobufPostIsAMediaCommException() throws Exception {
        try {
            // not a valid AttributeMsg (a field 1 string that is cut short)
            client.postRequest("Attributes", "Update", Collections.singletonMap("mediaId", "1"),
                    "application/x-protobuf", new byte[] {10, 5, 65});
            fail("a MediaCommException was expected");
        } catch (MediaCommException e) {
            assertStatus(400, e);
        }
    }

    @Test
    public void pullOfAnUnknownClientIsRefusedWith410() throws Exception {
        try {
            Map<String, String> params = new java.util.LinkedHashMap<>();
            params.put("seq", "1");
            params.put("cid", "nobody");
            // The cid "nobody" was never handed out by connect, so the pull is refused with 410.
            client.getRequest("System", "pull", params);
            fail("a MediaCommException was expected");
        } catch (MediaCommException e) {
            assertStatus(410, e);
        }
    }

    @Test
    public void unreachableServerIsANetworkException() throws Exception {
        // Stopping the server with no delay closes its listener, so the call fails to connect
        // instead of getting an HTTP status.
        server.stop(0);
        try {
            client.getRequest("System", "connect", NONE);
            fail("a NetworkException was expected");
        } catch (NetworkException e) {
            // expected
        }
    }
}
