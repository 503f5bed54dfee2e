/*
 * Verifies the GeneralProtos message classes by serializing built messages with toByteArray and
 * merging the bytes back into a new builder through parse(). The tests check that nested messages
 * and doubles come back exactly and that unset optional fields stay absent. They also check that
 * build() refuses a message without its required fields, and that NameValuePairMsg encodes byte
 * for byte as protobuf string fields 1 and 2.
 */
package com.quatetix.mscope.media.comm.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Round trips of the hand-written GeneralProtos messages, and their wire format. */
public class GeneralProtosTest {

    /** Reads the bytes into the builder (GeneralProtos has no parseFrom) and builds the message. */
    @SuppressWarnings("unchecked")
    static <M> M parse(MessageLite.Builder builder, byte[] bytes) throws IOException {
        // mergeFrom adds to whatever the builder already holds, so each caller passes a new
        // builder.
        builder.mergeFrom(bytes);
        // The unchecked cast lets the caller's variable pick M; a mismatched builder fails only at
        // that assignment, with a ClassCastException.
        return (M) builder.build();
    }

    @Test
    public void mediaReferenceRoundTrip() throws IOException {
        GeneralProtos.MediaReferenceMsg msg = GeneralProtos.MediaReferenceMsg.newBuilder()
                .setUrl("http://127.0.0.1:8080/slide?mediaId=2")
                .setIdentifier(GeneralProtos.GlobalMediaIdentifierMsg.newBuilder().setReference("mediaId=2").build())
                .build();

        GeneralProtos.MediaReferenceMsg back = parse(GeneralProtos.MediaReferenceMsg.newBuilder(), msg.toByteArray());

        assertEquals("http://127.0.0.1:8080/slide?mediaId=2", back.getUrl());
        assertEquals("mediaId=2", back.getIdentifier().getReference());
    }

    @Test
    public void imagePositionRoundTrip() throws IOException {
        GeneralProtos.ImagePositionMsg msg = GeneralProtos.ImagePositionMsg.newBuilder()
                .setRelativeMagnificationIndex(0.25)
                .setCenter(GeneralProtos.RelativeLocationMsg.newBuilder().setX(0.5).setY(0.75).build())
                .setCanvasArea(GeneralProtos.RelativeAreaMsg.newBuilder().setX(0.1).setY(0.2).setWidth(0.3).setHeight(0.4).build())
                .setViewport(GeneralProtos.PixelDimensionMsg.newBuilder().setWidth(800).setHeight(600).build())
                .setZLevel(2)
                .setRotation(Math.PI / 2)
                .build();

        GeneralProtos.ImagePositionMsg back = parse(GeneralProtos.ImagePositionMsg.newBuilder(), msg.toByteArray());

        // Delta 0 demands exact equality, which holds because protobuf writes doubles as fixed
        // 64-bit values and reads the same bits back.
        assertEquals(0.25, back.getRelativeMagnificationIndex(), 0);
        assertEquals(0.75, back.getCenter().getY(), 0);
        assertEquals(0.4, back.getCanvasArea().getHeight(), 0);
        assertEquals(600, back.getViewport().getHeight());
        assertEquals(2, back.getZLevel());
        assertEquals(Math.PI / 2, back.getRotation(), 0);
    }

    @Test
    public void unsetOptionalFieldsStayUnset() throws IOException {
        GeneralProtos.ImagePositionMsg msg = GeneralProtos.ImagePositionMsg.newBuilder().setRelativeMagnificationIndex(1)
                .setCenter(GeneralProtos.RelativeLocationMsg.newBuilder().setX(0.5).setY(0.5).build()).setZLevel(1).build();

        GeneralProtos.ImagePositionMsg back = parse(GeneralProtos.ImagePositionMsg.newBuilder(), msg.toByteArray());

        // Only magnification, center and zLevel were set, so the has-methods must report the other
        // fields as absent rather than as defaults.
        assertTrue(back.hasZLevel());
        assertFalse(back.hasCanvasArea());
        assertFalse(back.hasViewport());
        assertFalse(back.hasRotation());
    }

    @Test(expected = com.google.protobuf.UninitializedMessageException.class)
    public void missingRequiredFieldIsRefused() throws IOException {
        // Setting only zLevel leaves required fields unset, so build() throws instead of returning
        // a message.
        GeneralProtos.ImagePositionMsg.newBuilder().setZLevel(1).build();
    }

    @Test
    public void nameValuePairWireFormat() throws IOException {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(expected);
        // writeString emits each field's tag with wire type 2, then the length and the UTF-8
        // bytes; name as field 1 and value as field 2 is the layout the message must match.
        out.writeString(1, "maxLength");
        out.writeString(2, "100");
        // CodedOutputStream buffers its writes, so without flush, expected would hold fewer bytes
        // than were written.
        out.flush();

        byte[] bytes = GeneralProtos.NameValuePairMsg.newBuilder().setName("maxLength").setValue("100").build().toByteArray();

        assertArrayEquals(expected.toByteArray(), bytes);
    }
}
