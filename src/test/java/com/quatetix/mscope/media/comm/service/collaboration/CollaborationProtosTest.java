/*
 * Round-trip tests for CollaborationProtos. State messages sent to the client are parsed with
 * their static parseFrom. UpdateClientMsg and ChatClientMsg are read back through the parse
 * helper, which merges the bytes into a fresh builder. Each test builds a message, writes it and
 * reads it back, then checks nested messages, repeated fields, byte payloads and float or double
 * values. The tests share no state.
 */
package com.quatetix.mscope.media.comm.service.collaboration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.ChatClientMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationChatMessageListMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationChatMessageMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationColourMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationIdListMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationMeasurementMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationMultiSegmentMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationPluginDataMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationSessionMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationSessionStateMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationStateMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationUserMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.UpdateClientMsg;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Round trips of the hand-written CollaborationProtos messages. */
public class CollaborationProtosTest {

    /**
     * Builds the relative location used as a tape endpoint.
     */
    private static GeneralProtos.RelativeLocationMsg location(double x, double y) {
        return GeneralProtos.RelativeLocationMsg.newBuilder().setX(x).setY(y).build();
    }

    /** Reads the bytes into the builder (the client messages have no parseFrom) and builds the message. */
    @SuppressWarnings("unchecked")
    private static <M> M parse(MessageLite.Builder builder, byte[] bytes) throws IOException {
        // The builder must be fresh: mergeFrom adds to what it already holds, so repeated fields
        // would gain earlier entries.
        builder.mergeFrom(bytes);
        // The cast is unchecked, and M is inferred from the caller's variable. A builder of
        // another message type shows up as a ClassCastException at the assignment.
        return (M) builder.build();
    }

    @Test
    public void systemStateRoundTrip() throws IOException {
        // A full system state sets the timestamp, one user, a session with one collaborator, one
        // invitation and one chat message. Nested and repeated fields are checked together.
        byte[] bytes = CollaborationStateMsg.newBuilder()
                .setTimestamp(42)
                .addUsers(CollaborationUserMsg.newBuilder().setId("u1").setUsername("alice").setCollaborationId("s1")
                        .setMaster(true).buildChecked())
                .setSession(CollaborationSessionMsg.newBuilder().setCollaborationId("s1").setMaster("alice")
                        .setCollaborators(CollaborationIdListMsg.newBuilder().addIds("u1").buildChecked()).buildChecked())
                .setInvitations(CollaborationIdListMsg.newBuilder().addIds("s2").buildChecked())
                .setChatMessages(CollaborationChatMessageListMsg.newBuilder().addMessages(
                        CollaborationChatMessageMsg.newBuilder().setUser("alice").setText("hi").setTime(41).buildChecked())
                        .buildChecked())
                .buildChecked().toByteArray();

        CollaborationStateMsg back = CollaborationStateMsg.parseFrom(bytes);

        assertEquals(42, back.getTimestamp());
        assertEquals("alice", back.getUsers(0).getUsername());
        assertTrue(back.getUsers(0).getMaster());
        // The collaborator id is reached through the session's nested id list, two levels deep.
        assertEquals("u1", back.getSession().getCollaborators().getIds(0));
        assertEquals("s2", back.getInvitations().getIds(0));
        assertEquals("hi", back.getChatMessages().getMessages(0).getText());
    }

    @Test
    public void sessionStateWithPluginDataRoundTrip() throws IOException {
        // The session state carries only plugin data; its session is deliberately left unset.
        byte[] bytes = CollaborationSessionStateMsg.newBuilder()
                .setTimestamp(7)
                .addPluginData(CollaborationPluginDataMsg.newBuilder().setKey("navigation")
                        .setData(ByteString.copyFrom(new byte[] {1, 2, 3})).buildChecked())
                .buildChecked().toByteArray();

        CollaborationSessionStateMsg back = CollaborationSessionStateMsg.parseFrom(bytes);

        assertEquals(7, back.getTimestamp());
        // An optional nested message that was never set stays absent after parsing.
        assertFalse(back.hasSession());
        assertEquals("navigation", back.getPluginData(0).getKey());
        // The byte payload is compared by content with assertArrayEquals, because toByteArray
        // gives a new array each time.
        assertArrayEquals(new byte[] {1, 2, 3}, back.getPluginData(0).getData().toByteArray());
    }

    @Test
    public void updateClientRoundTrip() throws IOException {
        // Collaborators go over the wire as one comma-separated string, "bob,carol", not as a
        // list.
        UpdateClientMsg msg = UpdateClientMsg.newBuilder()
                .setCollaborationId("s1").setLastUpdate(9).setCollaborators("bob,carol").setTakeMaster(true)
                .setInvitedCollaborationId("s2")
                .setGlobalMediaIdentifier(GeneralProtos.GlobalMediaIdentifierMsg.newBuilder().setReference("mediaId=1").build())
                .addPluginData(CollaborationPluginDataMsg.newBuilder().setKey("colour").setData(ByteString.copyFrom(new byte[] {5})))
                .buildChecked();

        // The message type comes from the variable it is assigned to, so the builder passed in
        // must be of that same type.
        UpdateClientMsg back = parse(UpdateClientMsg.newBuilder(), msg.toByteArray());

        assertEquals("s1", back.getCollaborationId());
        assertEquals(9, back.getLastUpdate());
        assertEquals("bob,carol", back.getCollaborators());
        assertTrue(back.getTakeMaster());
        assertEquals("s2", back.getInvitedCollaborationId());
        assertEquals("mediaId=1", back.getGlobalMediaIdentifier().getReference());
        assertEquals("colour", back.getPluginData(0).getKey());
    }

    @Test
    public void chatClientRoundTrip() throws IOException {
        // A chat message sent by the client, with its colour and time both held as strings.
        ChatClientMsg msg = ChatClientMsg.newBuilder().setMessage("hello").setColorRgb("#ff0000").setTime("12:00")
                .setLastUpdate(3).setCollaborationId("").buildChecked();

        ChatClientMsg back = parse(ChatClientMsg.newBuilder(), msg.toByteArray());

        assertEquals("hello", back.getMessage());
        assertEquals("#ff0000", back.getColorRgb());
        assertEquals("12:00", back.getTime());
        assertEquals(3, back.getLastUpdate());
    }

    @Test
    public void viewerPartPayloadsRoundTrip() throws IOException {
        // Colour, measurement and multi-segment payloads are built and written in turn. Together
        // they cover float, negative int, nested location and repeated int and double fields.
        byte[] colour = CollaborationColourMsg.newBuilder().setContrast(1.5f).setBrightness(-20).setGamma(0.8f)
                .setRed(1f).setGreen(0.5f).setBlue(0.25f).buildChecked().toByteArray();
        byte[] measurement = CollaborationMeasurementMsg.newBuilder().addTapes(CollaborationMeasurementMsg.TapeMsg.newBuilder()
                .setStart(location(0.1, 0.2)).setEnd(location(0.3, 0.4)).setLength(12.5).buildChecked()).buildChecked().toByteArray();
        byte[] segments = CollaborationMultiSegmentMsg.newBuilder().setChannelCount(3)
                .addAllSelectedChannels(Arrays.asList(0, 2)).addAllOpacities(Arrays.asList(1.0, 0.5))
                .buildChecked().toByteArray();

        // The brightness of -20 must keep its sign through encoding.
        assertEquals(-20, CollaborationColourMsg.parseFrom(colour).getBrightness());
        // A delta of 0 works because each value is read back bit for bit. 0.25f is also exact in a
        // float.
        assertEquals(0.25f, CollaborationColourMsg.parseFrom(colour).getBlue(), 0);
        assertEquals(0.4, CollaborationMeasurementMsg.parseFrom(measurement).getTapes(0).getEnd().getY(), 0);
        assertEquals(12.5, CollaborationMeasurementMsg.parseFrom(measurement).getTapes(0).getLength(), 0);
        // The repeated lists compare as boxed values, by content and by order.
        assertEquals(Arrays.asList(0, 2), CollaborationMultiSegmentMsg.parseFrom(segments).getSelectedChannelsList());
        assertEquals(Arrays.asList(1.0, 0.5), CollaborationMultiSegmentMsg.parseFrom(segments).getOpacitiesList());
    }
}
