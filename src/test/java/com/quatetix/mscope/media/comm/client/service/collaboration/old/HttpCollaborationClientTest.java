/*
 * Drives HttpCollaborationClient through a MediaCommService registered on a JDK HttpServer. Each
 * user gets a named, started client from client(). lead() has alice send an invite carrying one
 * plugin datum, then reads the session id back from her online-users state. Each poll passes the
 * last timestamp it saw: with 0 it gets the current state, and with an up-to-date timestamp it
 * waits for a change, up to the poll time set on the service, before answering a no-news sentinel.
 * The tests cover invitations, accept and reject, state polling, disconnect, chat, a stopped
 * client and a refused command.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.Pair;

import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApiException;
import com.quatetix.mscope.media.comm.client.service.collaboration.data.ChatMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/** HttpCollaborationClient: the collaboration server's long-poll protocol, against the stand-in server. */
public class HttpCollaborationClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final GlobalMediaIdentifier slide = MediaIdentifierFactory.parse("mediaId=1");
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The default HttpServer executor handles exchanges on its single dispatcher thread, so a
        // blocked poll would stall the request meant to end it; a cached pool runs them side by
        // side.
        server.setExecutor(Executors.newCachedThreadPool());
        MediaCommService service = new MediaCommService(folder.getRoot());
        service.register(server);
        // A 300 ms poll time keeps a no-news poll, as in aPollWithoutNewsIsNoState, from holding a
        // test for long.
        service.setCollaborationPollMillis(300);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/collaboration";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpCollaborationClient client(String user) {
        HttpCollaborationClient client = new HttpCollaborationClient(url);
        client.setCustomUsername(user);
        client.start();
        return client;
    }

    private static List<Pair<String, byte[]>> data(String key, int value) {
        // A single-byte value lets a test tell one version of the plugin data from another by that
        // byte alone.
        return Collections.singletonList(new Pair<String, byte[]>(key, new byte[] {(byte) value}));
    }

    /** @return the session alice leads */
    private static String lead(HttpCollaborationClient alice, GlobalMediaIdentifier slide, String invitees) throws Exception {
        alice.sendInvite(slide, "", invitees, "", 0, false, data("part", 1));
        return alice.getOnlineUsers(slide, 0, "", 0, 0).getCollaborationId();
    }

    @Test
    public void invitedUserJoinsTheSessionAndReadsItsState() throws Exception {
        HttpCollaborationClient alice = client("alice");
        HttpCollaborationClient bob = client("bob");
        bob.getOnlineUsers(slide, 0, "", 0, 0);
        String session = lead(alice, slide, "bob");

        CollaborationSystemState invited = bob.getOnlineUsers(slide, 0, "", 0, 0);
        // The accept carries the timestamp of the state in which bob saw the invitation.
        bob.sendAccept(slide, session, "", invited.getTimestamp());
        CollaborationParticipationState state = bob.getCollaborationState(slide, session, 0, 0);

        assertEquals(Collections.singletonList(session), invited.getInvitations());
        assertTrue(bob.isUserInSession(slide));
        assertEquals("alice", state.getMaster());
        // The two collaborators are alice, who leads, and bob, who accepted.
        assertEquals(2, state.getCollaborators().size());
        Pair<String, byte[]> datum = state.getPluginData().iterator().next();
        assertEquals("part", datum.first);
        assertArrayEquals(new byte[] {1}, datum.second);
    }

    // ---------------------------------------------------------------------------------------------

    @Test
    public void aPollAnswersWhatChangedAfterItsLastUpdate() throws Exception {
        final HttpCollaborationClient alice = client("alice");
        final String session = lead(alice, slide, "");
        final long seen = alice.getCollaborationState(slide, session, 0, 0).getTimestamp();

        // The poll runs on its own thread because, given seen, it blocks until the state changes
        // or the poll time runs out.
        Future<CollaborationParticipationState> poll = Executors.newSingleThreadExecutor()
                .submit(() -> alice.getCollaborationState(slide, session, seen, 0));
        // The 100 ms pause lets the poll reach the server and start waiting; since 100 is under
        // the 300 ms poll time, the change rather than the timeout ends it.
        Thread.sleep(100);
        alice.sendCollaborationState(slide, session, null, seen, data("part", 2));
        CollaborationParticipationState changed = poll.get();

        assertTrue(changed.getTimestamp() > seen);
        assertArrayEquals(new byte[] {2}, changed.getPluginData().iterator().next().second);
    }

    @Test
    public void aPollWithoutNewsIsNoState() throws Exception {
        HttpCollaborationClient alice = client("alice");
        // Polling again with the timestamp just seen finds nothing new, so the sentinel instance
        // itself comes back, which assertSame checks by identity.
        long seen = alice.getOnlineUsers(slide, 0, "", 0, 0).getTimestamp();

        assertSame(CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE, alice.getOnlineUsers(slide, seen, "", 0, 0));
    }

    @Test
    public void aSessionWhoseLastCollaboratorLeftHasNoMaster() throws Exception {
        HttpCollaborationClient alice = client("alice");
        String session = lead(alice, slide, "");

        // alice is the only collaborator, so her disconnect leaves the session empty.
        alice.sendDisconnect(slide, session, null, 0);

        assertNull(alice.getCollaborationState(slide, session, 0, 0).getMaster());
        assertFalse(alice.isUserInSession(slide));
    }

    @Test
    public void rejectedInvitationIsDropped() throws Exception {
        HttpCollaborationClient alice = client("alice");
        HttpCollaborationClient bob = client("bob");
        bob.getOnlineUsers(slide, 0, "", 0, 0);
        String session = lead(alice, slide, "bob");

        bob.sendReject(slide, session, "", 0);

        assertTrue(bob.getOnlineUsers(slide, 0, "", 0, 0).getInvitations().isEmpty());
        assertFalse(bob.isUserInSession(slide));
    }

    @Test
    public void chatToAllReachesTheOthers() throws Exception {
        HttpCollaborationClient alice = client("alice");
        HttpCollaborationClient bob = client("bob");

        alice.sendChatMessage(slide, null, "hello", "#ff0000", "12:00", 0);
        List<ChatMessage> messages = bob.getChatMessages(slide, 0, "", 0, 0).getChatMessages();

        assertEquals(1, messages.size());
        assertEquals("alice", messages.get(0).getFromUser());
    }

    @Test
    public void aStoppedClientAsksNothing() throws Exception {
        HttpCollaborationClient alice = client("alice");
        // The server is stopped first, so any request the client still sent would fail instead of
        // returning the sentinels.
        server.stop(0);

        alice.stop();

        // Each query on a stopped client answers its own type's empty sentinel.
        assertSame(CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE, alice.getOnlineUsers(slide, 0, "", 0, 0));
        assertSame(CollaborationParticipationState.NO_COLLABORATION_PARTICIPATION_STATE,
                alice.getCollaborationState(slide, "session-1", 0, 0));
        assertSame(CollaborationState.NO_COLLABORATION_STATE, alice.getChatMessages(slide, 0, "", 0, 0));
    }

    @Test
    public void refusedCommandIsACollaborationApiException() throws Exception {
        HttpCollaborationClient bob = client("bob");
        try {
            // No session-9 was ever created, so the server answers 404, and the client wraps a
            // RequestException that carries this status.
            bob.sendCollaborationState(slide, "session-9", null, 0, data("part", 1));
            fail("a CollaborationApiException was expected");
        } catch (CollaborationApiException e) {
            assertEquals(404, ((HttpClientCollaboratorRequest.RequestException) e.getCause()).getStatusCode());
        }
    }
}
