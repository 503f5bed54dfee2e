/*
 * Shares the image-selection state with collaboration peers as a CollaborationMultiSegmentMsg.
 * getBytes encodes the current order, the active list and per-channel opacity, brightness and
 * contrast as parallel lists. Any parameter change calls notifyListeners. setContent decodes a
 * received message and replays it through five typed actions made from the ActionBuilder, each
 * applied with the sender's username, rather than writing the parameters directly.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.ActionBuilder;
import actiontrigger.ObserverHost;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.Pair;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedList;
import java.util.List;

public class ImageSelectionSyncAction extends ObserverHost {
    private final PropertyContainer<ImageSelectionParameter> parameters;
    /**
     * There is one typed action per parameter: selected ids, channel order, and per-channel
     * opacity, brightness and contrast given as pairs of channel id and value.
     */
    private final TypedActionContext<Iterable<Integer>> selectedIds;
    private final TypedActionContext<Iterable<Integer>> channelIds;
    private final TypedActionContext<Pair<Integer,Double>> gains;
    private final TypedActionContext<Pair<Integer,Integer>> levels;
    private final TypedActionContext<Pair<Integer,Double>> offsets;

    public ImageSelectionSyncAction(PropertyContainer<ImageSelectionParameter> parameters,
                                    ActionBuilder<ImageSelectionAction> builder) {
        this.parameters = parameters;
        selectedIds = builder.createTypedAction(ImageSelectionAction.setActiveImages);
        channelIds = builder.createTypedAction(ImageSelectionAction.setImageOrder);
        gains = builder.createTypedAction(ImageSelectionAction.setImageOpacity);
        levels = builder.createTypedAction(ImageSelectionAction.setImageBrightness);
        offsets = builder.createTypedAction(ImageSelectionAction.setImageContrast);
        parameters.addObserver(parameterListener);
    }

    @Override
    public void destroy() {
        try {
            parameters.removeObserver(parameterListener);
            parameterListener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public byte[] getBytes() {
        List<Integer> selectedChannelIds = IterableUtils.toLinkedList(parameters.getValue(ImageSelectionParameter.activeParam));
        List<Integer> availableChannelIds = IterableUtils.toLinkedList(parameters.getValue(ImageSelectionParameter.orderParam));
        List<Double> imageGains = new LinkedList<Double>();
        List<Integer> imageLevels = new LinkedList<Integer>();
        List<Double> imageOffsets = new LinkedList<Double>();
        // The three value lists follow the order of availableChannelIds, so index i of each
        // describes channel i of the order; missing values fall back to 1.0, 0 and 0.0.
        for (Integer channelId : availableChannelIds) {
            Double gain = parameters.getMapValue(ImageSelectionParameter.opacitiesParam, channelId);
            imageGains.add(gain != null ? gain : 1.0);
            Integer level = parameters.getMapValue(ImageSelectionParameter.brightnessesParam, channelId);
            imageLevels.add(level != null ? level : 0);
            Double offset = parameters.getMapValue(ImageSelectionParameter.contrastsParam, channelId);
            imageOffsets.add(offset != null ? offset : 0.0);
        }
        // channelCount is the order size, and setContent uses it as one of the bounds on how many
        // per-channel entries it reads.
        return CollaborationProtos.CollaborationMultiSegmentMsg.newBuilder().setChannelCount(availableChannelIds.size())
                .addAllSelectedChannels(selectedChannelIds).addAllChannels(availableChannelIds).addAllOpacities(imageGains)
                .addAllBrightnesses(imageLevels).addAllContrasts(imageOffsets).buildChecked().toByteArray();
    }

    @Override
    public void setContent(byte[] message, String username) {
        try {
            CollaborationProtos.CollaborationMultiSegmentMsg syncMsg =
                    CollaborationProtos.CollaborationMultiSegmentMsg.parseFrom(message);
            // The order is applied first and the active list last, with the per-channel values in
            // between, each passing along the sender's username.
            channelIds.apply(syncMsg.getChannelsList(), username);
            // Only indices present in every parallel list are used: with channelCount 3, three
            // channels, two opacities and three of each other list, values are applied for the
            // first two channels only.
            int channelCount = Math.min(syncMsg.getChannelCount(), syncMsg.getChannelsCount());
            channelCount = Math.min(channelCount, syncMsg.getOpacitiesCount());
            channelCount = Math.min(channelCount, syncMsg.getBrightnessesCount());
            channelCount = Math.min(channelCount, syncMsg.getContrastsCount());
            for (int i = 0; i < channelCount; ++i) {
                int channelId = syncMsg.getChannels(i);
                gains.apply(new Pair<Integer,Double>(channelId, syncMsg.getOpacities(i)), username);
                levels.apply(new Pair<Integer,Integer>(channelId, syncMsg.getBrightnesses(i)), username);
                offsets.apply(new Pair<Integer,Double>(channelId, syncMsg.getContrasts(i)), username);
            }
            selectedIds.apply(syncMsg.getSelectedChannelsList(), username);
        } catch (InvalidProtocolBufferException ex) {
            // A malformed message becomes an IllegalArgumentException wrapping the parse error,
            // thrown before any action is applied.
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public String getName() {
        return "imageSelection";
    }

    private PropertyHolder<ImageSelectionParameter> parameterListener = new PropertyHolder<ImageSelectionParameter>() {
        @Override
        public void onChanged(PropertyContainer<ImageSelectionParameter> parameters,
                PropertyConditions<ImageSelectionParameter> changes) {
            // Every parameter change signals listeners, whatever property changed.
            notifyListeners();
        }
    };
}
