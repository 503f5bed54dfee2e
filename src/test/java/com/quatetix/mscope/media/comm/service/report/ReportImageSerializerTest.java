/*
 * Tests ReportImageSerializer in both directions. serializeMetaData packs a media identifier and
 * an image position into bytes, which are placed in ReportImageMsg entries. parseImages then reads
 * a ReportImageListMsg back into ReportImage objects. A second test checks that unreadable input
 * fails with IOException.
 */
package com.quatetix.mscope.media.comm.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImagePosition2;
import actiontrigger.ImagePositionImpl;
import actiontrigger.MediaIdentifierFactory;

import com.google.protobuf.ByteString;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.media.comm.client.service.report.ReportImage;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageListMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageMsg;

import java.io.IOException;
import java.util.Iterator;

import org.junit.Test;

/** ReportImageSerializer: the report images of a media read back from the messages of ReportProtos. */
public class ReportImageSerializerTest {

    @Test
    public void aListOfReportImagesIsReadBackWithTheirMetadata() throws Exception {
        GlobalMediaIdentifier media = MediaIdentifierFactory.parse("mediaId=4");
        // The constructor arguments are, in order: magnification 2.5, centre, canvas area, a 640
        // by 480 viewport, z level 3 and rotation 90. The getters checked at the end expect
        // exactly these values.
        ImagePosition2 view = new ImagePositionImpl(2.5, new RelativeLocation(0.25, 0.75),
                new DoubleRect(0.1, 0.2, 0.3, 0.4), new PixelDimension(640, 480), 3, 90);
        ByteString metaData = ByteString.copyFrom(ReportImageSerializer.serializeMetaData(media, view));
        // The two entries share their metadata and differ only in id, so reading 7 and then 8
        // shows that list order is kept.
        byte[] list = ReportImageListMsg.newBuilder()
                .addReportImages(ReportImageMsg.newBuilder().setId(7).setMetaData(metaData).setImageUrl("").setThumbnailUrl("")
                        .build())
                .addReportImages(ReportImageMsg.newBuilder().setId(8).setMetaData(metaData).setImageUrl("").setThumbnailUrl("")
                        .build())
                .build().toByteArray();

        Iterator<ReportImage> images = ReportImageSerializer.parseImages(list).iterator();
        assertEquals(7, images.next().getId());
        ReportImage second = images.next();
        // Exactly two images must come back, one per entry.
        assertFalse(images.hasNext());
        assertEquals(8, second.getId());
        assertEquals(media, second.getMediaIdentifier());
        ImagePosition2 position = second.getImagePosition();
        // The magnification and rotation are exact values, so a delta of 0 is enough.
        assertEquals(2.5, position.getRelativeMagnificationIndex(), 0);
        assertEquals(new RelativeLocation(0.25, 0.75), position.getCenter());
        assertEquals(new DoubleRect(0.1, 0.2, 0.3, 0.4), position.getCanvasArea());
        assertEquals(new PixelDimension(640, 480), position.getViewport());
        assertEquals(3, position.getZLevel());
        assertEquals(90, position.getRotation(), 0);
    }

    @Test
    public void garbageBytesAreAnIOException() {
        try {
            // These three bytes do not form a list message, and parsing them must end in
            // IOException.
            ReportImageSerializer.parseImages(new byte[] {(byte) 0xff, 0x01, 0x02});
            fail("an IOException was expected");
        } catch (IOException expected) {
            // unreadable
        }
    }
}
