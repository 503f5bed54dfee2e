/*
 * Tests the JPIP data cache as a codestream source and the registry that hands out caches per
 * image. The first test fills a cache with data-bins made by bin(). It shows Kdu_codestream.Create
 * fails until the main header bin (class 6, id 0) is present, and then reads the image size from
 * that header. The header bytes come from mainHeader(), which encodes a blank image with the
 * ImageIO JPEG 2000 writer and cuts the codestream before its first tile-part. The second test
 * checks that the registry counts acquisitions per media reference and disables a cache only when
 * it has been released as often as acquired.
 */
package com.quatetix.mscope.emapiclient.jpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.UrlMediaReference;

import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.cache.CacheListener;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBinMessage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import kdu_jni.KduException;
import kdu_jni.Kdu_codestream;
import kdu_jni.Kdu_dims;

import org.junit.Test;

/**
 * The scope of the JPIP caches: a cache reads as the codestream of its image once the main header has
 * come, and the producers of one image share one cache.
 */
public class JpipDataCacheTest {

    @Test
    public void theMainHeaderOpensTheCacheAsItsCodestream() throws Exception {
        JpipDataCache cache = new JpipDataCache();
        final List<CacheEvent<? extends JpipCacheKey>> events = new ArrayList<>();
        cache.addListener(new CacheListener<JpipCacheKey>() {
            @Override
            public void handleEvent(CacheEvent<? extends JpipCacheKey> event) {
                events.add(event);
            }
        });

        // A bin that is not the main header; with it alone the cache still cannot open as a
        // codestream, so Create throws KduException.
        cache.put(new JpipCacheKey(2, 0), bin(2, 0, new byte[0]));
        try {
            new Kdu_codestream().Create(cache);
            fail("a cache without main header is no codestream");
        } catch (KduException expected) {
        }

        DataBin mainHeader = bin(6, 0, mainHeader(64, 48));
        cache.put(new JpipCacheKey(6, 0), mainHeader);
        Kdu_codestream codestream = new Kdu_codestream();
        codestream.Create(cache);
        Kdu_dims dims = new Kdu_dims();
        codestream.Get_dims(0, dims);
        assertEquals(64, dims.Access_size().Get_x());
        assertEquals(48, dims.Access_size().Get_y());

        // The cache returns the same DataBin instance that was put, not a copy.
        assertSame(mainHeader, cache.get(new JpipCacheKey(6, 0)));
        // Keys come back in the order the bins were put.
        assertEquals(Arrays.asList(new JpipCacheKey(2, 0), new JpipCacheKey(6, 0)), new ArrayList<>(cache.keys()));
        // Each put raises one ADD event, so event 1 belongs to the main header put.
        assertEquals(2, events.size());
        assertEquals(CacheEvent.EVENT_TYPE.ADD, events.get(1).getType());
        assertTrue(events.get(1).getKeys().contains(new JpipCacheKey(6, 0)));
    }

    @Test
    public void theProducersOfAnImageShareItsCache() throws Exception {
        JpipCacheRegistry registry = new JpipCacheRegistry();
        MediaReference image = reference("http://127.0.0.1/jpip?mediaId=1");
        MediaReference other = reference("http://127.0.0.1/jpip?mediaId=2");

        JpipDataCache cache = registry.acquire(image);
        assertSame(cache, registry.acquire(image));
        assertNotSame(cache, registry.acquire(other));

        // The image was acquired twice, so the first release leaves the cache enabled. The second
        // disables it, and the next acquire creates a fresh cache.
        registry.release(image);
        assertTrue(cache.isEnabled());
        registry.release(image);
        assertFalse(cache.isEnabled());
        assertNotSame(cache, registry.acquire(image));
    }

    private static MediaReference reference(String url) throws Exception {
        URL parsed = new URL(url);
        // The query "mediaId=1" becomes the media identifier, so references 1 and 2 differ only in
        // their query.
        return new UrlMediaReference(parsed, MediaIdentifierFactory.parse(parsed.getQuery()));
    }

    /**
     * Builds a bin of the given class and id holding one message, at offset 0, that carries all of
     * the data.
     */
    private static DataBin bin(int type, long id, byte[] data) {
        DataBin bin = new DataBin(type, id);
        bin.addMessage(new DataBinMessage(type, 0, id, 0, data, true, 0));
        return bin;
    }

    /** The main header of a JPEG 2000 codestream of an image of the size given: from SOC to the first SOT. */
    private static byte[] mainHeader(int width, int height) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg2000").next();
        J2KImageWriteParam param = (J2KImageWriteParam) writer.getDefaultWriteParam();
        // Writes a bare codestream without the JP2 file wrapper, so the bytes start with the SOC
        // marker.
        param.setWriteCodeStreamOnly(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR), null, null), param);
        }
        byte[] codestream = bytes.toByteArray();
        int sot = 0;
        // Scans for the first 0xFF 0x90 pair, the SOT marker that starts the first tile-part;
        // everything before it is the main header.
        while (!((codestream[sot] & 0xff) == 0xff && (codestream[sot + 1] & 0xff) == 0x90)) {
            sot++;
        }
        // The copy stops before SOT, so the tile-part itself is left out.
        return Arrays.copyOf(codestream, sot);
    }
}
