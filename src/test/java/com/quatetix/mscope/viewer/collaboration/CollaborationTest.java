/*
 * Opens a slide in a viewer through SlideOnScreen with collaboration parameters, and plays a
 * second user, "bob", with an HttpCollaborationClient on the same collaboration URL. Bob learns
 * about the other users and his invitations by calling getOnlineUsers again and again, each time
 * passing the timestamp of the last state he got. Either he invites the viewer with a navigation
 * message that the viewer must then show, or he accepts the viewer's invitation and reads back the
 * plugin data of the session. Results are checked by what the viewport shows.
 */
package com.quatetix.mscope.viewer.collaboration;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationParticipationState;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationSystemState;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationUser;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.HttpCollaborationClient;
import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationNavigationMsg;
import com.quatetix.mscope.viewer.SlideOnScreen;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * A viewer started with collaboration settings shares its state with another user through the stand-in
 * server: here the other user is a client of the collaboration server in the test.
 */
public class CollaborationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final GlobalMediaIdentifier slideId = MediaIdentifierFactory.parse("mediaId=1");
    private HttpCollaborationClient bob;

    /**
     * The parameters carry "%d" where the port goes; bob's address is read back from the host's
     * collaborationUrl parameter, so he talks to the same address as the viewer.
     */
    private SlideOnScreen open() throws Exception {
        SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide",
                "collaborationUrl=http://127.0.0.1:%d/collaboration", "collaborationApiUrl=http://127.0.0.1:%d/mediacomm");
        startBob(slide.getHost().getParameter("collaborationUrl"));
        return slide;
    }

    /**
     * The name is set before start, so bob is online as "bob" from his first request.
     */
    private void startBob(String collaborationUrl) {
        bob = new HttpCollaborationClient(collaborationUrl);
        bob.setCustomUsername("bob");
        bob.start();
    }

    @After
    public void stopBob() {
        if (bob != null) {
            bob.stop();
        }
    }

    /**
     * @return the viewer's user, once the viewer leads a session of its own
     */
    private String viewerLeading() throws Exception {
        // Each call passes the timestamp of the last real state, and NO_COLLABORATION_SYSTEM_STATE
        // leaves it unchanged. After 20 calls without any master the test fails. Bob leads no
        // session, so the first master found is the viewer's user.
        long update = 0;
        for (int i = 0; i < 20; i++) {
            CollaborationSystemState state = bob.getOnlineUsers(slideId, update, "", 0, 0);
            if (state != CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE) {
                update = state.getTimestamp();
                for (CollaborationUser user : state.getOnlineUsers()) {
                    if (user.isMaster()) {
                        return user.getUsername();
                    }
                }
            }
        }
        throw new AssertionError("the viewer leads no session");
    }

    @Test
    public void theViewerFollowsTheLeaderOfItsSession() throws Exception {
        try (SlideOnScreen slide = open()) {
            // The viewer's first view, before any collaboration.
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            String viewer = viewerLeading();

            // bob starts a session with his view of the slide and invites the viewer, who joins it
            bobLeadsWithHisView(viewer);

            assertTrue("the viewer does not show bob's view", slide.shows(VIEWPORT, 1, 450, 400));
        }
    }

    private void bobLeadsWithHisView(String viewer) throws Exception {
        // Bob's view: centre (0.375, 0.5) at relative magnification index 1, level 0, no rotation,
        // in a 700 x 600 viewport, serialised as the bytes of the "navigation" plugin data.
        byte[] view = CollaborationNavigationMsg.newBuilder()
                .setCenter(ImageOptionsCodec.toMessage(new RelativeLocation(0.375, 0.5)))
                .setRelmagidx(1).setZlevel(0).setRotation(0)
                .setViewport(ImageOptionsCodec.toMessage(new PixelDimension(700, 600)))
                .buildChecked().toByteArray();
        // The view goes along with the invitation as "navigation" data, so the invitee can apply
        // it when joining without bob moving again.
        bob.sendInvite(slideId, "", viewer, "", 0, false,
                Collections.singletonList(new Pair<String, byte[]>("navigation", view)));
    }

    @Test
    public void aViewerThatJoinsLateShowsTheLeadersViewWithoutAFurtherMove() throws Exception {
        // The server is started here, outside SlideOnScreen, because bob must invite carol before
        // her viewer exists; port 0 picks a free port, which getPort reports.
        StandInServer server = new StandInServer(0, folder.getRoot());
        server.start();
        String base = "http://127.0.0.1:" + server.getPort();
        startBob(base + "/collaboration");
        // bob leads with his view, invites carol before her viewer starts, and moves no more
        bobLeadsWithHisView("carol");
        // With collaborationUser=carol the viewer opens as the invited user. Bob sends nothing
        // after the invitation, so the view can only come from the invitation's data.
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaUrl=" + base + "/slide?mediaId=1",
                "collaborationUrl=" + base + "/collaboration", "collaborationApiUrl=" + base + "/mediacomm", "collaborationUser=carol")) {
            assertTrue("the viewer does not show bob's view", slide.shows(VIEWPORT, 1, 450, 400));
        } finally {
            // The try-with-resources closes the viewer first, so the server stops only after it.
            server.stop();
        }
    }

    @Test
    public void theLeadingViewerSharesItsStateWithWhoJoins() throws Exception {
        try (SlideOnScreen slide = open()) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // The viewer must lead a session before it has one to invite bob into.
            viewerLeading();

            // the viewer invites bob, who is online; he accepts and reads the session's state
            String session = null;
            long update = 0;
            // Keeps polling until a state lists an invitation, taking the first one as the session
            // to join.
            for (int i = 0; i < 20 && session == null; i++) {
                CollaborationSystemState state = bob.getOnlineUsers(slideId, update, "", 0, 0);
                if (state != CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE) {
                    update = state.getTimestamp();
                    session = state.getInvitations().isEmpty() ? null : state.getInvitations().get(0);
                }
            }
            // The accept passes the last timestamp; the session's state is then read with its
            // plugin data.
            bob.sendAccept(slideId, session, "", update);
            CollaborationParticipationState state = bob.getCollaborationState(slideId, session, 0, 0);

            // Plugin data is keyed by name; a repeated name keeps its last value.
            Map<String, byte[]> shared = new HashMap<>();
            for (Pair<String, byte[]> datum : state.getPluginData()) {
                shared.put(datum.first, datum.second);
            }
            assertTrue(shared.keySet().toString(), shared.keySet().containsAll(java.util.Arrays.asList(
                    "navigation", "colour", "measurement", "annotations")));
            CollaborationNavigationMsg navigation = CollaborationNavigationMsg.parseFrom(shared.get("navigation"));
            // The shared view is the viewer's unchanged first view: centre (0.5, 0.5) at index
            // 0.125, the same index the viewport check at the start of the test uses.
            assertEquals(0.5, navigation.getCenter().getX(), 0.01);
            assertEquals(0.5, navigation.getCenter().getY(), 0.01);
            assertEquals(0.125, navigation.getRelmagidx(), 0.001);
        }
    }
}
