package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.ObserverHost;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyModel;
import actiontrigger.PropertyConditions;
import actiontrigger.DefaultParameterModel;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeParameter;
import com.google.protobuf.InvalidProtocolBufferException;

public class MeasurementCollaboration extends ObserverHost {
  private final PropertyModel<MediaMeasurementParameter> parameters;

  public MeasurementCollaboration(PropertyModel<MediaMeasurementParameter> parameters) {
    this.parameters = parameters;
    parameters.addListener(listener);
  }

  @Override
  public void destroy() {
    try {
      parameters.removeListener(listener);
      listener = null;
    } finally {
      super.destroy();
    }
  }

  @Override
  public byte[] getBytes() {
    CollaborationProtos.CollaborationMeasurementMsg.Builder builder =
        CollaborationProtos.CollaborationMeasurementMsg.newBuilder();

    for(PropertyContainer<TapeParameter> tape: parameters.get(MediaMeasurementParameter.tapesParameter)) {
      builder.addTapes(CollaborationProtos.CollaborationMeasurementMsg.TapeMsg.newBuilder()
          .setStart(ImageOptionsCodec.toMessage(tape.get(TapeParameter.startKey)))
          .setEnd(ImageOptionsCodec.toMessage(tape.get(TapeParameter.endKey)))
          .setLength(tape.get(TapeParameter.lengthKey)));
    }
    return builder.build().toByteArray();
  }

  @Override
  public void setContent(byte[] contentBytes, String ignored) {
    CollaborationProtos.CollaborationMeasurementMsg msg;
    try {
      msg = CollaborationProtos.CollaborationMeasurementMsg.parseFrom(contentBytes);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
    int size = parameters.getCount(MediaMeasurementParameter.tapesParameter);
    int msgSize = msg.getTapesCount();
    final CollaborationProtos.CollaborationMeasurementMsg message = msg;

    parameters.update(new PropertyChange<MediaMeasurementParameter>() {
      @Override
      public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
        // Local tapes beyond the received count are dropped; the others are overwritten in order.
        if(size > msgSize) {
          editor.clear((TypedProperty) MediaMeasurementParameter.tapesParameter);
        }
        if(msgSize > 0) {
          int index = 0;
          for(PropertyModel<TapeParameter> tapeModel: editor.getModels(MediaMeasurementParameter.tapesParameter)) {
            tapeModel.update(new TapeMessageUpdate(message.getTapes(index)));
            ++index;
          }
          for(; index < msgSize; ++index) {
            PropertyModel<TapeParameter> model = new DefaultParameterModel<>(TapeParameter.parameterSet);
            model.update(new TapeMessageUpdate(message.getTapes(index)));
            editor.add(MediaMeasurementParameter.tapesParameter, model);
          }
        }
      }
    });
  }

  @Override
  public String getName() {
    return "measurement";
  }

  private PropertyHolder<MediaMeasurementParameter> listener = new PropertyHolder<MediaMeasurementParameter>() {
    @Override
    public void onChanged(PropertyContainer<MediaMeasurementParameter> parameterContainer,
        PropertyConditions<MediaMeasurementParameter> parameterConditions) {
      MeasurementCollaboration.this.fireChanged();
    }
  };

  private static class TapeMessageUpdate implements PropertyChange<TapeParameter> {
    private final CollaborationProtos.CollaborationMeasurementMsg.TapeMsg message;

    private TapeMessageUpdate(CollaborationProtos.CollaborationMeasurementMsg.TapeMsg message) {
      this.message = message;
    }

    @Override
    public void apply(PropertyEditor<TapeParameter> editor) {
      editor.set(TapeParameter.startKey, ImageOptionsCodec.toLocation(message.getStart()));
      editor.set(TapeParameter.endKey, ImageOptionsCodec.toLocation(message.getEnd()));
      editor.set(TapeParameter.lengthKey, message.getLength());
    }
  }
}
