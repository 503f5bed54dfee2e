/*
 * Persists the thumbnail state, SCALING and VISIBLE, as a version-1 protobuf
 * ThumbnailStateMessage. deserialize applies both values in one change, and bytes that fail to
 * parse are reported as an IllegalArgumentException wrapping the parse error.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.thumbnail.ThumbnailProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class ThumbnailStateCodec
implements StateCodec<ThumbnailMapParameter> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public byte[] serialize(PropertyContainer<ThumbnailMapParameter> propertyContainer) {
        // Reads both properties from the container and unboxes them, then writes the built message
        // to bytes.
        return ThumbnailProtos.ThumbnailStateMessage.newBuilder().setScaling(propertyContainer.getValue(ThumbnailMapParameter.SCALING).doubleValue()).setVisible(propertyContainer.getValue(ThumbnailMapParameter.VISIBLE).booleanValue()).buildChecked().toByteArray();
    }

    @Override
    public void deserialize(byte[] bytes, PropertyModel<ThumbnailMapParameter> propertyModel) {
        try {
            ThumbnailProtos.ThumbnailStateMessage message = ThumbnailProtos.ThumbnailStateMessage.parseFrom(bytes);
            // Both properties are set inside one change, so observers see scaling and visibility
            // updated together.
            propertyModel.applyChange(new PropertyChange<ThumbnailMapParameter>(){

                @Override
                public void apply(PropertyEditor<ThumbnailMapParameter> propertyEditor) {
                    propertyEditor.setProperty(ThumbnailMapParameter.SCALING, message.getScaling());
                    propertyEditor.setProperty(ThumbnailMapParameter.VISIBLE, message.isVisible());
                }
            });
        }
        catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // A malformed payload leaves the model unchanged, because the exception is raised
            // before applyChange is reached.
            throw new IllegalArgumentException(invalidProtocolBufferException);
        }
    }
}
