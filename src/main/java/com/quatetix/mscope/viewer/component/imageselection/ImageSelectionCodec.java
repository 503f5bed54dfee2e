/*
 * Converts the image-selection parameters to and from a protobuf ImageSelectionMsg, as version 1
 * of the StateCodec format. serialize walks the channel order and writes one ChannelMsg per
 * channel, holding its active flag and display values. deserialize parses those bytes and writes
 * the order, the active list and the per-channel maps back into a PropertyModel inside one
 * PropertyChange. Both sides use the defaults 1.0, 0 and 0.0, so a value missing from the
 * container or from the message comes back as the same default.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.imageselection.ImageSelectionProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedList;
import java.util.List;

public class ImageSelectionCodec implements StateCodec<ImageSelectionParameter> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public byte[] serialize(PropertyContainer<ImageSelectionParameter> parameters) {
        ImageSelectionProtos.ImageSelectionMsg.Builder msg = ImageSelectionProtos.ImageSelectionMsg.newBuilder();
        // Only channels listed in orderParam are written, and in that order, so the message's
        // channel sequence carries the ordering; map values for a channel absent from the order
        // are not written.
        for (Integer channelId : parameters.getValue(ImageSelectionParameter.orderParam)) {
            Double gain = parameters.getMapValue(ImageSelectionParameter.opacitiesParam, channelId);
            Integer level = parameters.getMapValue(ImageSelectionParameter.brightnessesParam, channelId);
            Double offset = parameters.getMapValue(ImageSelectionParameter.contrastsParam, channelId);
            // Active state is stored as a flag on each channel rather than as a separate list.
            msg.addChannels(ImageSelectionProtos.ChannelMsg.newBuilder()
                    .setChannelId(channelId)
                    .setActive(parameters.containsValue(ImageSelectionParameter.activeParam, channelId))
                    .setOpacity(gain != null ? gain : 1.0)
                    .setBrightness(level != null ? level : 0)
                    .setContrast(offset != null ? offset : 0.0));
        }
        return msg.buildChecked().toByteArray();
    }

    @Override
    public void deserialize(byte[] data, PropertyModel<ImageSelectionParameter> model) {
        try {
            final ImageSelectionProtos.ImageSelectionMsg message =
                    ImageSelectionProtos.ImageSelectionMsg.parseFrom(data);
            // The order and active lists come from the same pass over the channels, so channels 2
            // (active) and 0 (inactive) give order [2, 0] and active [2].
            model.applyChange(new PropertyChange<ImageSelectionParameter>() {
                @Override
                public void apply(PropertyEditor<ImageSelectionParameter> state) {
                    List<Integer> availableChannels = new LinkedList<Integer>();
                    List<Integer> selectedChannels = new LinkedList<Integer>();
                    for (ImageSelectionProtos.ChannelMsg channel : message.getChannelsList()) {
                        availableChannels.add(channel.getChannelId());
                        if (channel.getActive()) {
                            selectedChannels.add(channel.getChannelId());
                        }
                    }
                    state.setProperty(ImageSelectionParameter.orderParam, availableChannels);
                    state.setProperty(ImageSelectionParameter.activeParam, selectedChannels);
                    for (ImageSelectionProtos.ChannelMsg channel : message.getChannelsList()) {
                        int channelId = channel.getChannelId();
                        // hasOpacity and the like tell whether the optional field was present; a
                        // missing field falls back to the default serialize would have written.
                        state.setMapEntry(ImageSelectionParameter.opacitiesParam, channelId, channel.hasOpacity() ?
                                channel.getOpacity() : 1.0);
                        state.setMapEntry(ImageSelectionParameter.brightnessesParam, channelId, channel.hasBrightness() ?
                                channel.getBrightness() : 0);
                        state.setMapEntry(ImageSelectionParameter.contrastsParam, channelId, channel.hasContrast() ?
                                channel.getContrast() : 0.0);
                    }
                }
            });
        } catch (InvalidProtocolBufferException ex) {
            // A malformed byte array surfaces as an IllegalArgumentException wrapping the parse
            // error, and applyChange is never reached.
            throw new IllegalArgumentException(ex);
        }
    }
}
