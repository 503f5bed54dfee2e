/*
 * Tests AnalysisApiImpl against a StandInServer serving one PNG slide from a temporary folder,
 * with progress pushed over the System channel. start() writes a 40×30 image filled with RGB (200,
 * 100, 50), starts the server on a free port and creates a MediaCommClient for its media-comm
 * path. openReceiver() opens the slide with a callback that records each pushed analysis twice: as
 * an "action state" string in pushed, which awaitPushed consumes, and in lastPushed under the same
 * string. Tests follow a requested analysis through create, progress, completion and deletion.
 * They also check that closing the slide stops pushes while analyses still run and list, and that
 * unknown ids raise AnalysisApiException.
 */
package com.quatetix.mscope.media.comm.client.service.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.analysis.api.AnalysisState;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AlgorithmType;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisRequestImpl;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/** AnalysisApiImpl against the stand-in server's AnalysisExecutionService, with progress pushed over System. */
public class AnalysisApiImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private MediaCommClient client;
    private AnalysisApiImpl api;
    private MediaReference slide;
    /**
     * The receiver callback runs on another thread, so pushes are handed over through a blocking
     * queue.
     */
    private final BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
    /**
     * Guarded by its own lock. A later push with the same action and state replaces the earlier
     * entry, so the map keeps the latest analysis for each.
     */
    private final Map<String, Analysis> lastPushed = new HashMap<>();

    @Before
    public void start() throws Exception {
        // one slide of a single colour: its mean colour is that colour
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 100, 50));
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        ImageIO.write(image, "png", new File(folder.getRoot(), "slide.png"));
        // Port 0 makes the server pick a free port, read back through getPort.
        server = new StandInServer(0, folder.getRoot());
        server.start();
        String base = "http://127.0.0.1:" + server.getPort();
        // The URL points at the slide path, and the query "mediaId=1" becomes its identifier.
        slide = new UrlMediaReference(new URL(base + "/slide?mediaId=1"), MediaIdentifierFactory.parse("mediaId=1"));
        client = new MediaCommClient(base + MediaCommService.PATH);
    }

    @After
    public void stop() {
        // api is null in tests that never create it.
        if (api != null) {
            api.destroy();
        }
        client.destroy();
        server.stop();
    }

    /**
     * Creates the API and opens a receiver of the slide's analyses; returns once the receiver is subscribed
     * on the push channel. An observer added before the API's receiver is told after it (Observable tells
     * the last added first), so the receiver has subscribed when the latch opens.
     */
    private void openReceiver() throws InterruptedException {
        CountDownLatch ready = new CountDownLatch(1);
        client.addObserver((o, arg) -> ready.countDown());
        api = new AnalysisApiImpl(client);
        api.open(slide, (data, action) -> {
            for (Analysis analysis : data) {
                synchronized (lastPushed) {
                    lastPushed.put(action + " " + analysis.getState(), analysis);
                }
                pushed.add(action + " " + analysis.getState());
            }
        });
        // Fails if the observer is not told within 15 s.
        assertTrue("the push channel connects", ready.await(15, TimeUnit.SECONDS));
    }

    private void awaitPushed(String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        List<String> seen = new ArrayList<>();
        // Each poll removes one string from the queue, and strings before the expected one are
        // dropped (kept only for the failure message). Successive awaitPushed calls must therefore
        // follow push order.
        while (System.currentTimeMillis() < end) {
            String next = pushed.poll(200, TimeUnit.MILLISECONDS);
            if (next != null) {
                seen.add(next);
                if (next.equals(expected)) {
                    return;
                }
            }
        }
        fail(expected + " was not pushed; pushed: " + seen);
    }

    private static Map<String, String> values(Iterable<NamedValue> pairs) {
        Map<String, String> map = new HashMap<>();
        for (NamedValue pair : pairs) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    @Test
    public void requestedAnalysisRunsWithItsProgressPushedThenIsDeleted() throws Exception {
        openReceiver();
        List<AlgorithmType> algorithms = new ArrayList<>();
        api.getAnalysisAlgorithms(slide).forEach(algorithms::add);
        // The first algorithm listed is used as the mean-colour one; two are offered in all.
        AlgorithmType meanColour = algorithms.get(0);

        // The unit rectangle and the title "whole slide" request the whole slide, with no
        // parameters.
        Analysis requested = api.requestAnalysis(new AnalysisRequestImpl(meanColour.getAlgorithmProviderId(), meanColour.getId(),
                "Mean", "whole slide", DoubleRect.UNIT_SIZE, 0, Collections.<NamedValue>emptyList()), slide);

        assertEquals(2, algorithms.size());
        // The call returns right away with the analysis only created; progress arrives by push.
        assertEquals(AnalysisState.CREATED, requested.getState());
        awaitPushed(AsynchCRUDAction.CREATE + " " + AnalysisState.CREATED);
        awaitPushed(AsynchCRUDAction.UPDATE + " " + AnalysisState.ANALYSIS_IN_PROGRESS);
        awaitPushed(AsynchCRUDAction.UPDATE + " " + AnalysisState.ANALYSIS_COMPLETE);
        Analysis complete;
        synchronized (lastPushed) {
            complete = lastPushed.get(AsynchCRUDAction.UPDATE + " " + AnalysisState.ANALYSIS_COMPLETE);
        }
        assertEquals(requested.getAnalysisId(), complete.getAnalysisId());
        Map<String, String> results = values(complete.getAnalysisResults());
        // The slide is one uniform colour, so each mean equals its channel value: 200, 100 and 50,
        // written with three decimals.
        assertEquals("200.000", results.get("meanRed"));
        assertEquals("100.000", results.get("meanGreen"));
        assertEquals("50.000", results.get("meanBlue"));
        // Once complete, the listing shows the final state and the title given in the request.
        Analysis listed = api.getAnalyses(slide).iterator().next();
        assertEquals(AnalysisState.ANALYSIS_COMPLETE, listed.getState());
        assertEquals("Mean", listed.getTitle());

        api.deleteAnalysis(slide, requested.getAnalysisId());

        // The deletion is pushed with the analysis's last state, ANALYSIS_COMPLETE.
        awaitPushed(AsynchCRUDAction.DELETE + " " + AnalysisState.ANALYSIS_COMPLETE);
        assertTrue(!api.getAnalyses(slide).iterator().hasNext());
    }

    // ---------------------------------------------------------------------------------------------
    // the push channel's routing

    @Test
    public void afterCloseTheMediaIsNoLongerPushed() throws Exception {
        openReceiver();
        // Closing before the request means its progress must not reach the callback.
        api.close(slide);

        // With threshold 255 the asserted result below is 1.000, the whole slide.
        Analysis requested = api.requestAnalysis(new AnalysisRequestImpl("standin", "darkFraction", "Dark", "",
                DoubleRect.UNIT_SIZE, 0, Collections.<NamedValue>singletonList(new ImmutableNameValuePair("threshold", "255"))), slide);
        long end = System.currentTimeMillis() + 15000;
        Analysis done = null;
        // Without pushes, completion is found by listing every 50 ms for up to 15 s.
        while (done == null && System.currentTimeMillis() < end) {
            Analysis listed = api.getAnalyses(slide).iterator().next();
            done = listed.getState() == AnalysisState.ANALYSIS_COMPLETE ? listed : null;
            Thread.sleep(50);
        }

        assertNotNull("the analysis runs", done);
        assertEquals("1.000", values(done.getAnalysisResults()).get("darkFraction"));
        assertEquals(requested.getAnalysisId(), done.getAnalysisId());
        // Waits 1.5 s for any push; null means nothing arrived after close.
        assertEquals("nothing was pushed after close", null, pushed.poll(1500, TimeUnit.MILLISECONDS));
    }

    // ---------------------------------------------------------------------------------------------
    // error paths

    @Test(expected = AnalysisApiException.class)
    public void requestOfAnUnknownAlgorithmIsAnAnalysisApiException() throws Exception {
        // No receiver is opened; the request alone must fail.
        api = new AnalysisApiImpl(client);
        api.requestAnalysis(new AnalysisRequestImpl("standin", "noSuchAlgorithm", "", "", DoubleRect.UNIT_SIZE, 0,
                Collections.<NamedValue>emptyList()), slide);
    }

    @Test(expected = AnalysisApiException.class)
    public void deleteOfAnUnknownAnalysisIsAnAnalysisApiException() throws Exception {
        api = new AnalysisApiImpl(client);
        // No analysis with id 99 was ever created.
        api.deleteAnalysis(slide, 99);
    }
}
