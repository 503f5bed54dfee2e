/*
 * Checks that SaveStateSerializer.serialize and its two parsers agree. parseStateInfo yields the
 * title, the description and the ViewerStateData, and parseStateFile yields the thumbnail, the
 * title and the description. A null thumbnail or description reads back as an empty array or an
 * empty string, and bytes that are no saved state raise IllegalArgumentException.
 */
package com.quatetix.mscope.viewer.component.savestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import actiontrigger.Tuple3;

import com.quatetix.mscope.viewer.context.application.impl.ViewerStateData;

import org.junit.Test;

/**
 * The .msv file: the viewer's state with the versions of its formats, a title, a description and a thumbnail.
 */
public class SaveStateSerializerTest {

    /**
     * The versions and payloads differ, so an application part swapped with the media part would
     * fail the assertions.
     */
    private final ViewerStateData state = new ViewerStateData(3, new byte[] {1, 2, 3}, 5, new byte[] {9, 8});

    @Test
    public void aSavedStateReadsBackAsItWasSaved() {
        byte[] file = SaveStateSerializer.serialize(state, new byte[] {7, 7}, "Title", "Description");

        Tuple3<String, String, ViewerStateData> read = SaveStateSerializer.parseStateInfo(file);
        assertEquals("Title", read._1);
        assertEquals("Description", read._2);
        assertEquals(3, read._3.getApplicationVersion());
        assertArrayEquals(new byte[] {1, 2, 3}, read._3.getApplicationData());
        assertEquals(5, read._3.getMediaVersion());
        assertArrayEquals(new byte[] {9, 8}, read._3.getMediaData());
        // The thumbnail is read only through parseStateFile, whose first element holds the image
        // bytes.
        assertArrayEquals(new byte[] {7, 7}, SaveStateSerializer.parseStateFile(file)._1);
    }

    @Test
    public void aStateSavedWithoutTitleOrThumbnailReadsThemEmpty() {
        // The title is passed as "", while the thumbnail and description are passed as null.
        Tuple3<byte[], String, String> read = SaveStateSerializer.parseStateFile(SaveStateSerializer.serialize(state, null, "", null));
        assertArrayEquals(new byte[0], read._1);
        assertEquals("", read._2);
        assertEquals("", read._3);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFileThatIsNoStateIsRefused() {
        SaveStateSerializer.parseStateFile(new byte[] {(byte) 0xff, 1, 2});
    }
}
