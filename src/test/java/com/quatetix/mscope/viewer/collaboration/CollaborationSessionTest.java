/*
 * Runs several CollaborationSession objects, one per user on the same slide, against an HttpServer
 * that serves MediaCommService in-process. Each session is subscribed to a Part, which both
 * supplies the bytes a leader shares and receives the content a follower applies. Sessions settle
 * on a leader and a session id on their own threads, so every check goes through await, which
 * polls until it holds. The session's condition is asked with a source name, and the tests expect
 * true where actions from that source are held back.
 */
package com.quatetix.mscope.viewer.collaboration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.ObserverHost;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.media.comm.client.service.collaboration.old.HttpCollaborationClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/**
 * The rules of a viewer's collaboration session: how it is formed without a session UI, who leads, what the
 * others apply and which of their actions are blocked.
 */
public class CollaborationSessionTest {

    /**
     * Its root is the service's storage, fresh for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;
    private MediaReference slide;
    private final List<CollaborationSession> sessions = new ArrayList<>();

    /** A part's state: bytes it is given, and the changes it announces. */
    private static class Part extends ObserverHost {
        /**
         * Volatile because await reads it on the test thread, while setContent may be called by
         * the session.
         */
        volatile byte[] bytes = new byte[0];
        /**
         * The users whose content was applied, in order; it stays empty on a part that never
         * receives setContent.
         */
        final List<String> from = new ArrayList<>();

        /**
         * The new bytes are stored before listeners are told, so a session that reacts by calling
         * getBytes reads the new value.
         */
        void change(byte[] bytes) {
            this.bytes = bytes;
            notifyListeners();
        }

        @Override
        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public synchronized void setContent(byte[] data, String user) {
            bytes = data;
            from.add(user);
        }

        @Override
        public String getName() {
            return "part";
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the port actually bound is read back from
        // getAddress for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets requests from several sessions be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        MediaCommService service = new MediaCommService(folder.getRoot());
        service.register(server);
        // A 500 ms poll keeps the waits in these tests short.
        service.setCollaborationPollMillis(500);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        slide = new UrlMediaReference(new URL(url + "/slide?mediaId=1"), MediaIdentifierFactory.parse("mediaId=1"));
    }

    @After
    public void stopServer() {
        // Every session is destroyed before the server stops, including sessions a test has
        // already destroyed.
        for (CollaborationSession session : sessions) {
            session.destroy();
        }
        server.stop(0);
    }

    /**
     * The part is subscribed before start, so it is attached before the session begins exchanging
     * state.
     */
    private CollaborationSession session(String user, Part part) {
        CollaborationSession session = new CollaborationSession(new HttpCollaborationClient(url + "/collaboration"), null, slide, user);
        sessions.add(session);
        session.subscribe(part);
        session.start();
        return session;
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then checks once more, so a timeout
     * fails with the given message.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void theOthersFollowTheLeaderAndMayNotActThemselves() throws Exception {
        Part alicePart = new Part();
        CollaborationSession alice = session("alice", alicePart);
        await("alice leads", () -> "alice".equals(alice.getMaster()));
        Part bobPart = new Part();
        CollaborationSession bob = session("bob", bobPart);
        // Bob must take alice as master and carry her session id, rather than leading a session of
        // his own.
        await("bob joins alice", () -> "alice".equals(bob.getMaster()) && bob.getSessionId().equals(alice.getSessionId()));

        alicePart.change(new byte[] {1, 2, 3});

        await("bob's part gets alice's state", () -> bobPart.bytes.length == 3);
        assertArrayEquals(new byte[] {1, 2, 3}, bobPart.bytes);
        // The last entry names the user whose content was applied, here the leader.
        assertEquals("alice", bobPart.from.get(bobPart.from.size() - 1));
        // On the follower, actions from "user" are held back, but content coming from the leader
        // is not.
        assertTrue(bob.getCondition().allows(null, "user"));
        assertFalse(bob.getCondition().allows(null, "alice"));
        assertFalse(alice.getCondition().allows(null, "user"));
        // The leader's own part never receives setContent.
        assertTrue(alicePart.from.isEmpty());
    }

    // ---------------------------------------------------------------------------------------------

    @Test
    public void whenTheLeaderLeavesTheNextLeads() throws Exception {
        CollaborationSession alice = session("alice", new Part());
        await("alice leads", () -> "alice".equals(alice.getMaster()));
        CollaborationSession bob = session("bob", new Part());
        await("bob joins alice", () -> "alice".equals(bob.getMaster()));

        // When the leader leaves, the remaining user must become master and stop being held back.
        alice.destroy();

        await("bob leads", () -> "bob".equals(bob.getMaster()));
        assertFalse(bob.getCondition().allows(null, "user"));
    }

    @Test
    public void usersStartedTogetherEndInOneSession() throws Exception {
        CollaborationSession alice = session("alice", new Part());
        CollaborationSession bob = session("bob", new Part());

        // Both start before either leads, yet they must end with the same non-empty session id and
        // the same master.
        await("one session", () -> !alice.getSessionId().isEmpty() && alice.getSessionId().equals(bob.getSessionId()));
        assertEquals(alice.getMaster(), bob.getMaster());
    }

    @Test
    public void aServerOutOfReachBlocksNothing() throws Exception {
        // The server is stopped before the session starts; the 1.5 s sleep lets the session's
        // attempts to reach it fail before the part changes.
        server.stop(0);
        Part part = new Part();
        CollaborationSession alone = session("alice", part);
        Thread.sleep(1500);

        part.change(new byte[] {1});

        // An empty session id means no session was formed, and nothing is held back.
        assertEquals("", alone.getSessionId());
        assertFalse(alone.getCondition().allows(null, "user"));
    }
}
