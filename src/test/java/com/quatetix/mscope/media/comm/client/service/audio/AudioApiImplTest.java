/*
 * Runs AudioApiImpl over HTTP against a fresh StandInServer for each test, with the server's files
 * kept in a per-test temporary folder. Every client is built through api(), which binds a
 * MediaCommClient to the server base plus a path and to a case id. This lets a test switch cases
 * or aim at a path the service does not answer. The tests cover the save, list, update and delete
 * cycle, per-case listings, and the three ways a failure turns into an AudioApiException message.
 */
package com.quatetix.mscope.media.comm.client.service.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.quatetix.mscope.common.audio.dto.AudioTrackDataInput;
import com.quatetix.mscope.media.comm.client.MediaCommClient;

import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/** AudioApiImpl against the stand-in server's AudioService: tracks of a case as JSON beans. */
public class AudioApiImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed and the bound port is read back with getPort, so base can only be built
        // after start.
        server = new StandInServer(0, folder.getRoot());
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AudioApi api(String path, int caseId) {
        return new AudioApiImpl(new MediaCommClient(base + path), caseId, 9);
    }

    private static AudioTrackDataInput track(String title, long durationMillis) {
        AudioTrackDataInput track = new AudioTrackDataInput();
        track.setTitle(title);
        // A quote, a comma and a newline in the description check that these characters come back
        // unchanged from the server.
        track.setDescription("note on \"slide\" 1,\nleft side");
        track.setDurationMillis(durationMillis);
        return track;
    }

    @Test
    public void trackIsSavedListedUpdatedAndDeleted() throws Exception {
        AudioApi api = api(MediaCommService.PATH, 1);

        int id = api.saveAudioTrack(track("first", 1500), new byte[] {1, 2, 3});
        // The fields are read back from the listing, not from the input bean, which proves the
        // server stored them; the case holds only this track, so the first element is it.
        AudioTrackDataInput saved = api.listAudioTracks().iterator().next();
        saved.setTitle("renamed");
        api.updateAudioTrack(saved);
        AudioTrackDataInput updated = api.listAudioTracks().iterator().next();
        api.deleteAudioTrack(id);

        assertEquals(id, saved.getId());
        assertEquals("note on \"slide\" 1,\nleft side", saved.getDescription());
        assertEquals(1500, saved.getDurationMillis());
        assertEquals("renamed", updated.getTitle());
        assertEquals(id, updated.getId());
        assertFalse(api.listAudioTracks().iterator().hasNext());
    }

    // ---------------------------------------------------------------------------------------------
    // which tracks and which errors

    @Test
    public void eachCaseListsOnlyItsOwnTracks() throws Exception {
        api(MediaCommService.PATH, 1).saveAudioTrack(track("case 1", 1), new byte[] {1});
        api(MediaCommService.PATH, 2).saveAudioTrack(track("case 2", 2), new byte[] {2});

        // Case 1 also has a track, so a single element titled "case 2" shows the listing is
        // filtered by the api's case id.
        Iterator<AudioTrackDataInput> tracks = api(MediaCommService.PATH, 2).listAudioTracks().iterator();

        assertEquals("case 2", tracks.next().getTitle());
        assertFalse(tracks.hasNext());
    }

    @Test
    public void serviceErrorTextIsTheExceptionMessage() throws Exception {
        try {
            // Track 99 was never saved on this fresh server, so the service's own error text
            // becomes the exception message.
            api(MediaCommService.PATH, 1).deleteAudioTrack(99);
            fail("an AudioApiException was expected");
        } catch (AudioApiException e) {
            assertEquals("No audio track 99", e.getMessage());
        }
    }

    @Test
    public void refusedCallIsTheServerErrorKey() throws Exception {
        try {
            // /nothing is not MediaCommService.PATH, so the call is refused and the message is the
            // SERVER_ERROR key, not any text from the server.
            api("/nothing", 1).listAudioTracks();
            fail("an AudioApiException was expected");
        } catch (AudioApiException e) {
            assertEquals(AudioConstants.ExceptionType.SERVER_ERROR.getKey(), e.getMessage());
        }
    }

    @Test
    public void unreachableServerIsTheNetworkErrorKey() throws Exception {
        // Nothing listens on the port once the server is stopped, which yields the NETWORK_ERROR
        // key instead of SERVER_ERROR.
        server.stop();
        try {
            api(MediaCommService.PATH, 1).saveAudioTrack(track("lost", 1), new byte[] {1});
            fail("an AudioApiException was expected");
        } catch (AudioApiException e) {
            assertEquals(AudioConstants.ExceptionType.NETWORK_ERROR.getKey(), e.getMessage());
        }
    }
}
