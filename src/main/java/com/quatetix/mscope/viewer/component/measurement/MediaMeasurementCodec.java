/*
 * Saves and restores the per-media measurement data as a MeasurementProtos message: every tape's
 * start, end and length, plus the grid size. serialize walks the tape list in model order.
 * deserialize parses first, then in one applyChange clears the tape list, rebuilds one tape model
 * per message entry and sets the grid size. The active tape and grid appearance are not encoded,
 * and deserialize leaves them as they were.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.measurement.MeasurementProtos;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeParameter;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class MediaMeasurementCodec implements StateCodec<MediaMeasurementParameter> {
  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public byte[] serialize(PropertyContainer<MediaMeasurementParameter> source) {
    MeasurementProtos.MediaMeasurementMsg.MediaMeasurementMsgBuilder builder = MeasurementProtos.MediaMeasurementMsg.newBuilder();
    // Locations are converted with ImageOptionsCodec, the same conversion MeasurementCollaboration
    // uses.
    for(PropertyContainer<TapeParameter> tape: source.getValue(MediaMeasurementParameter.tapesParameter)) {
      builder.addTapes(MeasurementProtos.TapeMsg.newBuilder()
          .setStart(ImageOptionsCodec.toMessage(tape.getValue(TapeParameter.startKey)))
          .setEnd(ImageOptionsCodec.toMessage(tape.getValue(TapeParameter.endKey)))
          .setLength(tape.getValue(TapeParameter.lengthKey)));
    }
    // The grid size is written unconditionally, including its default of 0.0.
    builder.setGridSize(source.getValue(MediaMeasurementParameter.gridSizeParameter));
    return builder.buildChecked().toByteArray();
  }

  @Override
  public void deserialize(byte[] array, PropertyModel<MediaMeasurementParameter> destination) {
    // Parsing comes before applyChange, so malformed bytes raise IllegalArgumentException and
    // leave the destination untouched.
    try {
      final MeasurementProtos.MediaMeasurementMsg msg = MeasurementProtos.MediaMeasurementMsg.parseFrom(array);
      destination.applyChange(new PropertyChange<MediaMeasurementParameter>() {
        @Override
        public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
          // Clearing first makes the stored list exactly the decoded one. For example, 2 saved
          // tapes read over 5 current ones leaves 2.
          editor.clearProperty((TypedProperty) MediaMeasurementParameter.tapesParameter);
          for(MeasurementProtos.TapeMsg tape: msg.getTapesList()) {
            // Each tape gets a fresh model, which is added to the list only after its three values
            // are set.
            PropertyModel<TapeParameter> tapeModel = new DefaultParameterModel<>(TapeParameter.parameterSet);

            tapeModel.applyChange(new PropertyChange<TapeParameter>() {
              @Override
              public void apply(PropertyEditor<TapeParameter> editor) {
                editor.setProperty(TapeParameter.startKey, ImageOptionsCodec.toLocation(tape.getStart()));
                editor.setProperty(TapeParameter.endKey, ImageOptionsCodec.toLocation(tape.getEnd()));
                editor.setProperty(TapeParameter.lengthKey, tape.getLength());
              }
            });
            editor.setKeyedProperty(MediaMeasurementParameter.tapesParameter, tapeModel);
          }
          editor.setProperty(MediaMeasurementParameter.gridSizeParameter, msg.getGridSize());
        }
      });
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
  }

}
