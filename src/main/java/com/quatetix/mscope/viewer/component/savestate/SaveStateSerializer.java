/*
 * Converts viewer state to and from the protobuf ViewerSerializationContainerMsg byte format.
 * serialize always writes application and media data with their versions, and adds thumbnail,
 * title and description only when they are non-empty. parseStateFile reads just the preview
 * fields. parseStateInfo reads title, description and the full ViewerStateData. Both parsers turn
 * a protobuf parse failure into an IllegalArgumentException that wraps the cause.
 */
package com.quatetix.mscope.viewer.component.savestate;

import actiontrigger.Tuple3;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos;
import com.quatetix.mscope.viewer.context.application.impl.ViewerStateData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public class SaveStateSerializer {

    /**
     * ByteString.copyFrom copies the arrays, so changing the caller's arrays afterwards does not
     * alter the message.
     */
    public static byte[] serialize(ViewerStateData serializationData, byte[] thumbnailData, String title, String description) {

        SaveStateProtos.ViewerSerializationContainerMsg.ViewerSerializationContainerMsgBuilder builder =
                SaveStateProtos.ViewerSerializationContainerMsg.newBuilder()
                .setApplicationDataVersion(serializationData.getApplicationVersion())
                .setApplicationData(ByteString.copyFrom(serializationData.getApplicationData()))
                .setMediaDataVersion(serializationData.getMediaVersion())
                .setMediaData(ByteString.copyFrom(serializationData.getMediaData()));

        // A null or zero-length thumbnail leaves the field unset, and parseStateFile then reports
        // it as an empty array.
        if (thumbnailData != null && thumbnailData.length > 0)
            builder.setThumbnailData(ByteString.copyFrom(thumbnailData));
        if (!MediaStrings.isEmpty(title))
            builder.setTitle(title);
        if (!MediaStrings.isEmpty(description))
            builder.setDescription(description);

        return builder.build().toByteArray();
    }

    /**
     * Returns thumbnail bytes, title and description for the load preview. Each absent field
     * becomes an empty array or an empty string, so callers get no nulls from here.
     */
    public static Tuple3<byte[], String, String> parseStateFile(byte[] fileData) {
        try {
            SaveStateProtos.ViewerSerializationContainerMsg stateMsg =
                    SaveStateProtos.ViewerSerializationContainerMsg.parseFrom(fileData);

            return new Tuple3<>(
                    stateMsg.hasThumbnailData() ? stateMsg.getThumbnailData().toByteArray() : new byte[0],
                    stateMsg.hasTitle() ? stateMsg.getTitle() : "",
                    stateMsg.hasDescription() ? stateMsg.getDescription() : ""
            );

        }
        catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Tuple3<String, String, ViewerStateData> parseStateInfo(byte[] fileData) {
        try {
            SaveStateProtos.ViewerSerializationContainerMsg stateMsg =
                    SaveStateProtos.ViewerSerializationContainerMsg.parseFrom(fileData);

            // Unlike parseStateFile, this reads title and description without has-checks, so an
            // unset field comes back as the protobuf default for that field.
            return new Tuple3<>(
                    stateMsg.getTitle(),
                    stateMsg.getDescription(),
                    new ViewerStateData(stateMsg.getApplicationDataVersion(),
                            stateMsg.getApplicationData().toByteArray(),
                            stateMsg.getMediaDataVersion(),
                            stateMsg.getMediaData().toByteArray())
                    );

        }
        catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
