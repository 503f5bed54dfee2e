/*
 * Feeds raw bodies to MediaInfoClient.parseInfoResponse and checks both the URL it returns and
 * what it writes into the MediaInfoImpl. A returned URL means the server redirected and the info
 * request must be made again; null means no redirect. Lines it cannot read either fall back to a
 * default value or are passed over, while the other lines still fill the info.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.imaging.slides.MediaType;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The info answer of the image server ({@code <slide>?info=<client>}) read by MediaInfoClient:
 * redirects, and what bad or foreign bodies turn into.
 */
public class InfoResponseParserTest {

    /**
     * "c1" is the client name that ends up as the info parameter of a redirected URL.
     */
    private final MediaInfoClient client = new MediaInfoClient(ProviderSettings.DEFAULT, "c1");
    private final MediaInfoImpl info = new MediaInfoImpl(MediaReference.EMPTY);

    private URL parse(String body) throws Exception {
        return client.parseInfoResponse(body.getBytes(StandardCharsets.UTF_8), info);
    }

    @Test
    public void redirectIsAskedAgainWithTheInfoParameter() throws Exception {
        // The redirect target already has a query, so info=c1 is joined with "&"; the target
        // without it becomes the image URL.
        URL next = parse("protocol.redirect=http://other/slide?id=2\nprotocol.transport=jpip\n");
        assertEquals("http://other/slide?id=2&info=c1", next.toExternalForm());
        assertEquals("http://other/slide?id=2", info.getImageUrl().toExternalForm());
    }

    @Test(expected = MalformedURLException.class)
    public void malformedRedirectFailsTheRequest() throws Exception {
        // A redirect value that is not a URL makes the whole call throw instead of being passed
        // over.
        parse("protocol.redirect=no url at all\n");
    }

    @Test
    public void foreignBodyGivesNoSlide() throws Exception {
        URL next = parse("<html><head><meta charset=\"utf-8\"></head><body>Not found</body></html>\n");
        assertNull(next);
        assertNull(info.getTransport());
        assertNull(info.getMetadata());
    }

    @Test
    public void badValuesFallBackAndTheRestIsStillRead() throws Exception {
        // Each broken line spoils only its own value: a clipping with a non-number part gives
        // DoubleRect.EMPTY and an unknown media type gives OTHER, yet the transport and the slide
        // width are still read.
        parse("this line has no value\n"
                + "media.clipping=0.1;0.2;half;0.5\n"
                + "media.mediaType=HOLOGRAM\n"
                + "protocol.transport=jdgs\n"
                + "physical.width=400\nphysical.height=300\nphysical.imageCount=1\n"
                + "image.0.levelCount=1\nimage.0.level.0.width=400\nimage.0.level.0.height=300\n"
                + "image.0.level.0.tileWidth=wide\nimage.0.level.0.tileHeight=256\n"
                + "image.0.level.0.displacement=1;2;3\n");
        assertEquals("jdgs", info.getTransport());
        assertEquals(DoubleRect.EMPTY, info.getClipping());
        assertEquals(MediaType.OTHER, info.getMediaType());
        assertEquals(400, info.getMetadata().getSize().getWidth());
    }
}
