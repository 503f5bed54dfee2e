/*
 * Tests CollaborationApiImpl, which registers a user on a media through a MediaCommClient. It
 * observes the effect with an HttpCollaborationClient that talks to the same StandInServer on its
 * /collaboration route. When isUserUnique returns false, the name is already taken on that media,
 * and the tests use this to see that a registration took effect. The cases are: registering then
 * unregistering, a generated name for a blank username, setCustomUsername overriding the
 * constructor name, a refused registration, and unregistering MediaReference.EMPTY while the
 * server is down.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.HttpCollaborationClient;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/** CollaborationApiImpl (media-comm service Collaboration): who is online on a media. */
public class CollaborationApiImplTest {

    private StandInServer server;
    private String base;
    private MediaReference slide;
    private HttpCollaborationClient collaboration;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0, new File("."));
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        slide = new UrlMediaReference(new URL(base + "/slide?mediaId=1"), MediaIdentifierFactory.parse("mediaId=1"));
        collaboration = new HttpCollaborationClient(base + "/collaboration");
        collaboration.setCustomUsername(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CollaborationApi api(String username) {
        return new CollaborationApiImpl(new MediaCommClient(base + MediaCommService.PATH), username);
    }

    @Test
    public void registeredCollaboratorIsOnlineUntilUnregistered() throws Exception {
        CollaborationApi api = api("alice");

        String registered = api.registerCollaborator(slide);
        // This is captured before unregistering; false here means alice is registered on the slide
        // at that moment.
        boolean uniqueWhileOnline = collaboration.isUserUnique("alice", slide.getIdentifier());
        api.unRegisterCollaborator(slide);

        assertEquals("alice", registered);
        assertFalse(uniqueWhileOnline);
        assertTrue(collaboration.isUserUnique("alice", slide.getIdentifier()));
    }

    // ---------------------------------------------------------------------------------------------

    @Test
    public void collaboratorWithoutANameIsGivenOne() throws Exception {
        // A username of a single space is treated as blank and replaced by a generated name, so
        // two registrations give two different non-blank names.
        CollaborationApi api = api(" ");

        String first = api.registerCollaborator(slide);
        String second = api.registerCollaborator(slide);

        assertFalse(first.trim().isEmpty());
        assertFalse(first.equals(second));
        // The second generated name is registered on the slide, so it is not unique there.
        assertFalse(collaboration.isUserUnique(second, slide.getIdentifier()));
    }

    @Test
    public void customUsernameReplacesTheGivenOne() throws Exception {
        CollaborationApi api = api("alice");
        api.setCustomUsername("bob");

        assertEquals("bob", api.registerCollaborator(slide));
    }

    @Test
    public void refusedRegistrationIsACollaborationApiException() throws Exception {
        try {
            new CollaborationApiImpl(new MediaCommClient(base + "/nothing"), "alice").registerCollaborator(slide);
            fail("a CollaborationApiException was expected");
        } catch (CollaborationApiException e) {
            assertTrue(e.getCause() instanceof MediaCommException);
        }
    }

    @Test
    public void noMediaIsNotUnregistered() throws Exception {
        // With the server stopped, any request would fail, so returning normally shows that no
        // request is sent for MediaReference.EMPTY.
        server.stop();

        api("alice").unRegisterCollaborator(MediaReference.EMPTY);
    }
}
