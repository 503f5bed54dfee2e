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
    MeasurementProtos.MediaMeasurementMsg.Builder builder = MeasurementProtos.MediaMeasurementMsg.newBuilder();
    for(PropertyContainer<TapeParameter> tape: source.get(MediaMeasurementParameter.tapesParameter)) {
      builder.addTapes(MeasurementProtos.TapeMsg.newBuilder()
          .setStart(ImageOptionsCodec.toMessage(tape.get(TapeParameter.startKey)))
          .setEnd(ImageOptionsCodec.toMessage(tape.get(TapeParameter.endKey)))
          .setLength(tape.get(TapeParameter.lengthKey)));
    }
    builder.setGridSize(source.get(MediaMeasurementParameter.gridSizeParameter));
    return builder.buildChecked().toByteArray();
  }

  @Override
  public void deserialize(byte[] array, PropertyModel<MediaMeasurementParameter> destination) {
    try {
      final MeasurementProtos.MediaMeasurementMsg msg = MeasurementProtos.MediaMeasurementMsg.parseFrom(array);
      destination.update(new PropertyChange<MediaMeasurementParameter>() {
        @Override
        public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
          editor.clear((TypedProperty) MediaMeasurementParameter.tapesParameter);
          for(MeasurementProtos.TapeMsg tape: msg.getTapesList()) {
            PropertyModel<TapeParameter> tapeModel = new DefaultParameterModel<>(TapeParameter.parameterSet);

            tapeModel.update(new PropertyChange<TapeParameter>() {
              @Override
              public void apply(PropertyEditor<TapeParameter> editor) {
                editor.set(TapeParameter.startKey, ImageOptionsCodec.toLocation(tape.getStart()));
                editor.set(TapeParameter.endKey, ImageOptionsCodec.toLocation(tape.getEnd()));
                editor.set(TapeParameter.lengthKey, tape.getLength());
              }
            });
            editor.add(MediaMeasurementParameter.tapesParameter, tapeModel);
          }
          editor.set(MediaMeasurementParameter.gridSizeParameter, msg.getGridSize());
        }
      });
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
  }

}
