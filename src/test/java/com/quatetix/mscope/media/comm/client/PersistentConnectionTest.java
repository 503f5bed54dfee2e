/*
 * Tests the long-poll push channel between MediaCommClient and the System service of
 * MediaCommService. connect() registers a callback for a service, which starts the client's
 * persistent connection, waits until the client reports ready, and returns the first client id the
 * service knows. push() queues a message for that id on the server; callbacks record "ts:body"
 * strings in received, and awaitReceived polls that list. The remaining tests call System by hand.
 * connect gives a cid and seq 1, and a pull gives the message at its seq plus the next seq.
 * Pulling the same seq again replays the message, and an idle pull ends in an empty keep-alive.
 */
package com.quatetix.mscope.media.comm.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/** The push channel: PersistentConnection following the sequence of the stand-in System service. */
public class PersistentConnectionTest {

    /**
     * Milliseconds a pending pull is held before the server answers with an empty keep-alive. It
     * is short so idle pulls come back quickly.
     */
    private static final long KEEP_ALIVE = 300;
    /**
     * Upper bound, in milliseconds, for every waiting loop.
     */
    private static final long WAIT = 15000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private MediaCommService mediaComm;
    private MediaCommClient client;
    /**
     * Callbacks append on the connection thread while the test thread reads, hence a thread-safe
     * list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        mediaComm = new MediaCommService(folder.getRoot());
        mediaComm.setKeepAliveMillis(KEEP_ALIVE);
        mediaComm.register(server);
        server.start();
        client = new MediaCommClient("http://127.0.0.1:" + server.getAddress().getPort() + MediaCommService.PATH);
    }

    @After
    public void stopServer() {
        client.destroy();
        server.stop(0);
    }

    /** Registers a listener for the service, which starts the connection, and waits for the client id. */
    private String connect(String service) throws InterruptedException {
        client.registerServiceCallback(service,
                message -> received.add(message.getHeaderField("ts") + ":" + new String(message.getAsBytes(), StandardCharsets.UTF_8)));
        long end = System.currentTimeMillis() + WAIT;
        while (!client.isReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(client.isReady());
        // Index 0 is taken as this client, since each test connects only one.
        return mediaComm.clients().get(0);
    }

    private void push(String cid, String service, String text) {
        // push returns true only when the server accepted the message for the cid.
        assertTrue(mediaComm.push(cid, service, "text/plain", text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Returns quietly on timeout; the caller's assertion on received then reports the shortfall.
     */
    private void awaitReceived(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (received.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * Finds the connection thread by the name it runs under. It returns null when no such thread
     * is alive.
     */
    private static Thread connectionThread(String service) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("MediaComm " + service + " Persistent Connection")) {
                return thread;
            }
        }
        return null;
    }

    @Test
    public void pushedMessagesArriveInOrderOnceEach() throws Exception {
        String cid = connect("Ordered");
        push(cid, "Ordered", "one");
        push(cid, "Ordered", "two");
        // Waiting three keep-alive periods lets at least one empty keep-alive pass between
        // messages, so order must survive a reconnect of the poll.
        Thread.sleep(3 * KEEP_ALIVE);
        push(cid, "Ordered", "three");

        awaitReceived(3);
        // Waits a little more, so a message delivered twice would show in received.
        Thread.sleep(2 * KEEP_ALIVE);

        assertEquals(Arrays.asList("Ordered:one", "Ordered:two", "Ordered:three"), received);
    }

    @Test
    public void messageForAnotherServiceIsPassedOver() throws Exception {
        String cid = connect("Mine");
        // No callback is registered for Other, so its message is passed over; the later message
        // for Mine still arrives.
        push(cid, "Other", "not mine");
        push(cid, "Mine", "mine");

        awaitReceived(1);
        Thread.sleep(2 * KEEP_ALIVE);

        assertEquals(Collections.singletonList("Mine:mine"), received);
    }

    @Test
    public void stopAnswersThePendingPullAndEndsTheConnection() throws Exception {
        // A 60 s keep-alive keeps the pull pending, so only stop can end it within the test.
        mediaComm.setKeepAliveMillis(60000);
        connect("Stopped");
        Thread.sleep(1500); // past the connection's first pause: its pull is pending
        Thread thread = connectionThread("Stopped");
        assertNotNull(thread);

        long start = System.currentTimeMillis();
        // stop must answer the pending pull itself. The join bound and the under-5000 ms check
        // show it does not wait out the keep-alive, and afterwards the server knows no clients.
        client.stop();
        thread.join(5000);

        assertFalse(thread.isAlive());
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertFalse(client.isReady());
        assertTrue(mediaComm.clients().isEmpty());
    }

    @Test
    public void connectGivesClientIdAndSequence() throws Exception {
        MediaCommResponse connected = client.getRequest("System", "connect", Collections.<String, String>emptyMap());

        assertNotNull(connected.getHeaderField("cid"));
        assertEquals("1", connected.getHeaderField("seq"));
    }

    @Test
    public void pullingASequenceAgainGivesTheSameMessage() throws Exception {
        String cid = client.getRequest("System", "connect", Collections.<String, String>emptyMap()).getHeaderField("cid");
        push(cid, "Replayed", "first");
        push(cid, "Replayed", "second");

        // Seq 1 yields "first" and next seq 2; pulling seq 1 again yields "first" and seq 2 once
        // more.
        MediaCommResponse once = pull(cid, "1");
        MediaCommResponse again = pull(cid, "1");
        // Uses the seq from the first pull (2), giving "second" and seq 3.
        MediaCommResponse next = pull(cid, once.getHeaderField("seq"));

        assertEquals("2", once.getHeaderField("seq"));
        assertEquals("first", new String(again.getAsBytes(), StandardCharsets.UTF_8));
        assertEquals("2", again.getHeaderField("seq"));
        assertEquals("second", new String(next.getAsBytes(), StandardCharsets.UTF_8));
        assertEquals("3", next.getHeaderField("seq"));
    }

    @Test
    public void keepAliveKeepsTheSequenceAndHasNoTargetService() throws Exception {
        String cid = client.getRequest("System", "connect", Collections.<String, String>emptyMap()).getHeaderField("cid");

        // Nothing is queued, so the pull is held for KEEP_ALIVE and answered empty, with the seq
        // still 1 and no ts header.
        MediaCommResponse keepAlive = pull(cid, "1");

        assertEquals("1", keepAlive.getHeaderField("seq"));
        assertNull(keepAlive.getHeaderField("ts"));
        assertEquals(0, keepAlive.getAsBytes().length);
    }

    private MediaCommResponse pull(String cid, String seq) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("seq", seq);
        params.put("cid", cid);
        return client.getRequest("System", "pull", params, 0);
    }
}
