/*
 * Each test builds one AttributesProtos message, writes it to bytes, parses it with parseFrom, and
 * checks the fields that matter. The messages covered are permissions, attribute lists, operation
 * responses with validation errors, and overlay state. Repeated fields must come back in the order
 * they were added. The tests share no state.
 */
package com.quatetix.mscope.media.comm.service.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributeListMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributeMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributePermissionsMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributeStateMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.OpResponseMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.OpResponseMsg.ValidationError;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Round trips of the hand-written AttributesProtos messages. */
public class AttributesProtosTest {

    @Test
    public void permissionsRoundTrip() throws IOException {
        byte[] bytes = AttributePermissionsMsg.newBuilder()
                .addPermissions(AttributePermissionsMsg.AttributePermissionType.READ)
                .addPermissions(AttributePermissionsMsg.AttributePermissionType.UPDATE)
                .buildChecked().toByteArray();

        // List equality checks order as well as content, so READ must still come before UPDATE
        // after parsing.
        assertEquals(Arrays.asList(AttributePermissionsMsg.AttributePermissionType.READ,
                AttributePermissionsMsg.AttributePermissionType.UPDATE),
                AttributePermissionsMsg.parseFrom(bytes).getPermissionsList());
    }

    @Test
    public void attributeListRoundTrip() throws IOException {
        byte[] bytes = AttributeListMsg.newBuilder()
                .addAttributes(AttributeMsg.newBuilder().setName("Stain").setValue("H&E").setUpdatable(true).buildChecked())
                .addAttributes(AttributeMsg.newBuilder().setName("Width").setValue("600").setUpdatable(false).buildChecked())
                .buildChecked().toByteArray();

        AttributeListMsg back = AttributeListMsg.parseFrom(bytes);

        // Both entries must survive, and each keeps its own updatable flag: true for the first,
        // false for the second.
        assertEquals(2, back.getAttributesCount());
        // A value containing '&' passes through unchanged.
        assertEquals("H&E", back.getAttributes(0).getValue());
        assertTrue(back.getAttributes(0).getUpdatable());
        assertFalse(back.getAttributes(1).getUpdatable());
    }

    @Test
    public void refusedUpdateRoundTrip() throws IOException {
        // A refused update has success false and one validation error. The error names its
        // attribute and type, and carries a maxLength limit as a name/value pair.
        byte[] bytes = OpResponseMsg.newBuilder().setSuccess(false)
                .addErrors(ValidationError.newBuilder().setAttributeName("Title").setType(ValidationError.Type.STRING_TOO_LONG)
                        .addParameters(GeneralProtos.NameValuePairMsg.newBuilder().setName("maxLength").setValue("100").build())
                        .buildChecked())
                .buildChecked().toByteArray();

        OpResponseMsg back = OpResponseMsg.parseFrom(bytes);

        assertFalse(back.getSuccess());
        assertEquals("Title", back.getErrors(0).getAttributeName());
        assertEquals(ValidationError.Type.STRING_TOO_LONG, back.getErrors(0).getType());
        // The limit comes back as the string "100", not as a number.
        assertEquals("100", back.getErrors(0).getParameters(0).getValue());
    }

    @Test
    public void overlayStateRoundTrip() throws IOException {
        // Overlay attribute names form a repeated string field, and the assertion below also
        // checks that their order is kept.
        byte[] bytes = AttributeStateMsg.newBuilder().setOverlayVisible(true)
                .addOverlayAttributes("Title").addOverlayAttributes("Stain").buildChecked().toByteArray();

        AttributeStateMsg back = AttributeStateMsg.parseFrom(bytes);

        assertTrue(back.getOverlayVisible());
        assertEquals(Arrays.asList("Title", "Stain"), back.getOverlayAttributesList());
    }
}
