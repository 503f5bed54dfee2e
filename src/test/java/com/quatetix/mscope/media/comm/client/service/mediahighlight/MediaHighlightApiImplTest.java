/*
 * Checks MediaHighlightApiImpl against a StandInServer whose root holds a blank 40 by 30 PNG,
 * written before the server starts. Extracting a relative region of media 1 should create a key
 * media, and the response parses into a map giving its id and pixel size. After that, isEnabled is
 * true for the original and false for the key media, and isExtractedImage is the reverse.
 * Extracting from an unknown media id fails with MediaCommException.
 */
package com.quatetix.mscope.media.comm.client.service.mediahighlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.BeanMapper;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/** MediaHighlightApiImpl against the stand-in server's MediaHighlight service (key medias cut from a slide). */
public class MediaHighlightApiImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private MediaHighlightApi api;

    @Before
    public void startServer() throws Exception {
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_3BYTE_BGR), "png", new File(folder.getRoot(), "slide.png"));
        server = new StandInServer(0, folder.getRoot());
        server.start();
        api = new MediaHighlightApiImpl(new MediaCommClient("http://127.0.0.1:" + server.getPort() + MediaCommService.PATH));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MediaReference media(int mediaId) throws Exception {
        return new UrlMediaReference(new URL("http://127.0.0.1:" + server.getPort() + "/slide?mediaId=" + mediaId),
                MediaIdentifierFactory.parse("mediaId=" + mediaId));
    }

    @Test
    public void regionOfASlideBecomesAKeyMedia() throws Exception {
        DoubleRect roi = new DoubleRect(0.25, 0.2, 0.5, 0.5);

        Map<?, ?> created = (Map<?, ?>) BeanMapper.parseObject(
                api.extractImage(media(1), roi, roi, MediaExtractOptions.NO_ROTATION).getAsString());

        // The new media's id comes from the parsed response, and its reference is built the same
        // way as the slide's.
        MediaReference keyMedia = media(((Number) created.get("mediaId")).intValue());
        // The region covers half of each side: 0.5 × 40 = 20 wide and 0.5 × 30 = 15 high. The
        // parsed numbers are Long, so the expected values are 20L and 15L.
        assertEquals(20L, created.get("width"));
        assertEquals(15L, created.get("height"));
        assertTrue(api.isEnabled(media(1)));
        assertFalse(api.isExtractedImage(media(1)));
        assertTrue(api.isExtractedImage(keyMedia));
        assertFalse(api.isEnabled(keyMedia));
    }

    @Test(expected = MediaCommException.class)
    public void extractFromAnUnknownMediaIsRefused() throws Exception {
        DoubleRect roi = new DoubleRect(0, 0, 1, 1);
        // mediaId 5 is unknown to the server, so the call throws rather than returning a result.
        api.extractImage(media(5), roi, roi, MediaExtractOptions.NO_ROTATION);
    }
}
