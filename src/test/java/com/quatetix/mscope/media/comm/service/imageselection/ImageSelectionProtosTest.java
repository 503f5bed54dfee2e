/*
 * Checks that ImageSelectionProtos channel lists survive being written and parsed. One test sets
 * opacity, brightness and contrast on one channel and reads them back. The other leaves those
 * fields unset and checks they still read as unset after parsing.
 */
package com.quatetix.mscope.media.comm.service.imageselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.media.comm.service.imageselection.ImageSelectionProtos.ChannelMsg;
import com.quatetix.mscope.media.comm.service.imageselection.ImageSelectionProtos.ImageSelectionMsg;

import java.io.IOException;

import org.junit.Test;

/** Round trips of the hand-written ImageSelectionProtos messages. */
public class ImageSelectionProtosTest {

    @Test
    public void channelsRoundTrip() throws IOException {
        byte[] bytes = ImageSelectionMsg.newBuilder()
                .addChannels(ChannelMsg.newBuilder().setChannelId(0).setActive(true).setOpacity(0.5).setBrightness(10)
                        .setContrast(1.25).buildChecked())
                .addChannels(ChannelMsg.newBuilder().setChannelId(1).setActive(false).buildChecked())
                .buildChecked().toByteArray();

        ImageSelectionMsg back = ImageSelectionMsg.parseFrom(bytes);

        assertEquals(2, back.getChannelsCount());
        assertTrue(back.getChannels(0).getActive());
        // 0.5 and 1.25 are exact in binary, so a delta of 0 is enough.
        assertEquals(0.5, back.getChannels(0).getOpacity(), 0);
        assertEquals(10, back.getChannels(0).getBrightness());
        assertEquals(1.25, back.getChannels(0).getContrast(), 0);
        assertEquals(1, back.getChannels(1).getChannelId());
    }

    @Test
    public void unsetOptionalsOfAChannelStayUnset() throws IOException {
        byte[] bytes = ImageSelectionMsg.newBuilder()
                .addChannels(ChannelMsg.newBuilder().setChannelId(2).setActive(true).buildChecked())
                .buildChecked().toByteArray();

        ChannelMsg back = ImageSelectionMsg.parseFrom(bytes).getChannels(0);

        // The has methods tell an unset field from one set to its default, so these checks fail if
        // the writer emits the fields anyway.
        assertFalse(back.hasOpacity());
        assertFalse(back.hasBrightness());
        assertFalse(back.hasContrast());
    }
}
