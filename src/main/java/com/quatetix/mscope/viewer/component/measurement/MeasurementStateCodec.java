/*
 * Saves and restores the two display flags, show scale and show grid, as a MeasurementProtos
 * message for the state store in componentParameters. serialize copies both flags into the
 * message. deserialize parses the bytes and then sets both flags inside one applyChange.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.measurement.MeasurementProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class MeasurementStateCodec implements StateCodec<MeasurementStateParameter> {
  @Override
  public int getVersion() {
    // Version 1 of this encoding. MediaMeasurementCodec reports its own version separately.
    return 1;
  }

  @Override
  public byte[] serialize(PropertyContainer<MeasurementStateParameter> source) {
    // Both flags are written every time, so a round trip restores exactly the values the source
    // held.
    return MeasurementProtos.MeasurementStateMsg.newBuilder().setShowScale(source.getValue(MeasurementStateParameter.showScaleParameter))
        .setShowGrid(source.getValue(MeasurementStateParameter.showGridParameter)).buildChecked().toByteArray();
  }

  @Override
  public void deserialize(byte[] array, PropertyModel<MeasurementStateParameter> destination) {
    // Parsing happens before applyChange, so malformed bytes throw IllegalArgumentException
    // without touching the destination.
    try {
      final MeasurementProtos.MeasurementStateMsg msg = MeasurementProtos.MeasurementStateMsg.parseFrom(array);
      destination.applyChange(new PropertyChange<MeasurementStateParameter>() {
        @Override
        public void apply(PropertyEditor<MeasurementStateParameter> editor) {
          editor.setProperty(MeasurementStateParameter.showScaleParameter, msg.getShowScale());
          editor.setProperty(MeasurementStateParameter.showGridParameter, msg.getShowGrid());
        }
      });
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
