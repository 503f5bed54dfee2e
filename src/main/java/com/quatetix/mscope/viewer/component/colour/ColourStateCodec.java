/*
 * Serialises the six colour parameters as a ColorMediaDisplayStateMsg protobuf and restores them.
 * serialize reads each value from the container, and deserialize parses the bytes and writes all
 * six back to the model. Bytes that fail to parse raise IllegalArgumentException.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.colour.ColourProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class ColourStateCodec implements StateCodec<ColourParameter> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public byte[] serialize(final PropertyContainer<ColourParameter> container) {
        // Values are read at call time. Brightness goes into the message as an integer, the rest
        // as floats.
        return ColourProtos.ColorMediaDisplayStateMsg.newBuilder()
                .setBrightness(container.getValue(ColourParameter.BRIGHTNESS_PARAM))
                .setContrast(container.getValue(ColourParameter.CONTRAST_PARAM))
                .setGamma(container.getValue(ColourParameter.GAMMA_PARAM))
                .setRed(container.getValue(ColourParameter.RED_PARAM))
                .setGreen(container.getValue(ColourParameter.GREEN_PARAM))
                .setBlue(container.getValue(ColourParameter.BLUE_PARAM))
                .build().toByteArray();
    }

    @Override
    public void deserialize(byte[] state, final PropertyModel<ColourParameter> model) {
        try {
            // Parsing happens before any change is applied, so a parse failure leaves the model
            // untouched.
            final ColourProtos.ColorMediaDisplayStateMsg msg = ColourProtos.ColorMediaDisplayStateMsg.parseFrom(state);
            // All six writes sit inside one PropertyChange, and they go straight to the model
            // rather than through the colour actions that ColourCollaborationSync uses.
            model.applyChange(new PropertyChange<ColourParameter>() {
                @Override
                public void apply(PropertyEditor<ColourParameter> editor) {
                    editor.setProperty(ColourParameter.BRIGHTNESS_PARAM, msg.getBrightness());
                    editor.setProperty(ColourParameter.CONTRAST_PARAM, msg.getContrast());
                    editor.setProperty(ColourParameter.GAMMA_PARAM, msg.getGamma());
                    editor.setProperty(ColourParameter.RED_PARAM, msg.getRed());
                    editor.setProperty(ColourParameter.GREEN_PARAM, msg.getGreen());
                    editor.setProperty(ColourParameter.BLUE_PARAM, msg.getBlue());
                }
            });
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
