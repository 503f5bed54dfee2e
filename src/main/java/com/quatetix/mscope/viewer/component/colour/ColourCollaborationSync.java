/*
 * Mirrors the six colour values into a named collaboration channel. getBytes packs the current
 * model values into a CollaborationColourMsg. setContent parses an incoming message and replays
 * each value through the typed actions, passing the sender's source string along, instead of
 * writing the model directly. An observer on the container calls notifyListeners on every
 * parameter change so the host can fetch fresh bytes. destroy removes that observer before the
 * base teardown runs.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ActionBuilder;
import actiontrigger.ObserverHost;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyConditions;

import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Synchronizes colour display settings with a collaboration content.
 */
class ColourCollaborationSync extends ObserverHost {
    private final PropertyContainer<ColourParameter> parameters;
    private final ActionBuilder<ColourAction> actions;

    ColourCollaborationSync(PropertyContainer<ColourParameter> parameters, ActionBuilder<ColourAction> actions) {
        this.parameters = parameters;
        this.actions = actions;
        // The listener field is declared further down, but field initialisers run before the
        // constructor body, so it is already non-null here.
        parameters.addObserver(listener);
    }

    @Override
    public void destroy() {
        // The finally block lets super.destroy run even if removing the observer throws.
        try {
            parameters.removeObserver(listener);
            listener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public byte[] getBytes() {
        // Reads the model at call time, so each call reflects the latest values. Protobuf field
        // order in the builder does not matter.
        return CollaborationProtos.CollaborationColourMsg.newBuilder()
                .setContrast(parameters.getValue(ColourParameter.CONTRAST_PARAM))
                .setBrightness(parameters.getValue(ColourParameter.BRIGHTNESS_PARAM))
                .setGamma(parameters.getValue(ColourParameter.GAMMA_PARAM))
                .setRed(parameters.getValue(ColourParameter.RED_PARAM))
                .setGreen(parameters.getValue(ColourParameter.GREEN_PARAM))
                .setBlue(parameters.getValue(ColourParameter.BLUE_PARAM))
                .build().toByteArray();
    }

    @Override
    public void setContent(byte[] bytes, String source) {
        try {
            // Bytes that cannot be parsed end up as an IllegalArgumentException, and then no
            // action is applied.
            final CollaborationProtos.CollaborationColourMsg msg = CollaborationProtos.CollaborationColourMsg.parseFrom(bytes);
            // There are six separate action calls, one per parameter. Contrast is applied first
            // and blue last.
            actions.createTypedAction(ColourAction.CONTRAST_ACTION).apply(msg.getContrast(), source);
            actions.createTypedAction(ColourAction.BRIGHTNESS_ACTION).apply(msg.getBrightness(), source);
            actions.createTypedAction(ColourAction.GAMMA_ACTION).apply(msg.getGamma(), source);
            actions.createTypedAction(ColourAction.RED_ACTION).apply(msg.getRed(), source);
            actions.createTypedAction(ColourAction.GREEN_ACTION).apply(msg.getGreen(), source);
            actions.createTypedAction(ColourAction.BLUE_ACTION).apply(msg.getBlue(), source);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getName() {
        // Same name as the component and its menu item.
        return "colour";
    }

    private PropertyHolder<ColourParameter> listener = new PropertyHolder<ColourParameter>() {
        @Override
        public void onChanged(PropertyContainer<ColourParameter> source, PropertyConditions<ColourParameter> condition) {
            notifyListeners();
        }
    };
}
