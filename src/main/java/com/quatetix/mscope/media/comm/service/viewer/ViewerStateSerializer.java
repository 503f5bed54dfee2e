/*
 * Converts viewer states to and from bytes using a two-level message. An outer container holds the
 * id and the creation and modification dates. It wraps an inner container with the title,
 * description, thumbnail, and the versioned application and media data. Parse errors surface as
 * IOException.
 */
package com.quatetix.mscope.media.comm.service.viewer;

import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerState;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateImpl;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg;
import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public class ViewerStateSerializer {
    public static ViewerState parseViewerState(final byte[] data)
            throws IOException {
        try {
            final ViewerSerializationIdContainerMsg idContainer = ViewerSerializationIdContainerMsg
                    .parseFrom(data);
            final ViewerSerializationContainerMsg container = idContainer
                    .getViewerSerialization();

            // Title, description and thumbnail fall back to an empty string or empty array when
            // absent. The dates, versions and data blobs are read directly, so absent ones come
            // back as their message defaults.
            return new ViewerStateImpl(
                    idContainer.getId(),
                    (container.hasTitle() ? container
                            .getTitle() : ""),
                    (container.hasDescription() ? container
                            .getDescription() : ""),
                    (container.hasThumbnailData() ? container
                            .getThumbnailData()
                            .toByteArray() : new byte[0]),
                    idContainer
                            .getCreationDate(),
                    idContainer
                            .getModificationDate(),
                    container
                            .getApplicationDataVersion(), container
                    .getApplicationData()
                    .toByteArray(),
                    container
                            .getMediaDataVersion(), container
                    .getMediaData()
                    .toByteArray());
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading viewer state: " + e);
        }
    }

    /**
     * Sets only the id and the inner container on the outer message; creation and modification
     * dates are not written by this method.
     */
    public static byte[] serializeViewerState(final ViewerState viewerState) {
        final ViewerSerializationIdContainerMsg idContainerMsg = ViewerSerializationIdContainerMsg
                .newBuilder().setId(viewerState.getId())
                .setViewerSerialization(buildContainer(viewerState)).build();

        return idContainerMsg.toByteArray();
    }

    /**
     * Sets every field from the viewer state, so a state written here parses back with title,
     * description and thumbnail present even when they are empty. ByteString.copyFrom copies each
     * array.
     */
    private static ViewerSerializationContainerMsg buildContainer(
            final ViewerState viewerState) {
        return ViewerSerializationContainerMsg
                .newBuilder()
                .setTitle(viewerState.getTitle())
                .setDescription(viewerState.getDescription())
                .setThumbnailData(ByteString.copyFrom(viewerState
                        .getThumbnail()))
                .setApplicationDataVersion(viewerState.getApplicationDataVersion())
                .setApplicationData(ByteString.copyFrom(viewerState
                        .getApplicationData()))
                .setMediaDataVersion(viewerState.getMediaDataVersion())
                .setMediaData(ByteString.copyFrom(viewerState.getMediaData()))
                .build();
    }
}
