/*
 * Mirrors the media model's tape list to and from a collaboration peer as a protobuf message. The
 * constructor registers an observer, so any change to the model calls notifyListeners on the
 * ObserverHost. getBytes then encodes each tape's start, end and length. setContent decodes a
 * received message and rewrites the local tapes in a single applyChange. Only tapes travel: grid
 * size, grid appearance and the active tape are neither sent nor applied.
 */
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
    parameters.addObserver(listener);
  }

  @Override
  public void destroy() {
    // The finally block makes super.destroy run even if removeObserver throws.
    try {
      parameters.removeObserver(listener);
      listener = null;
    } finally {
      super.destroy();
    }
  }

  @Override
  public byte[] getBytes() {
    CollaborationProtos.CollaborationMeasurementMsg.Builder builder =
        CollaborationProtos.CollaborationMeasurementMsg.newBuilder();

    // Tapes are written in the model's iteration order, and setContent applies them back by the
    // same index.
    for(PropertyContainer<TapeParameter> tape: parameters.getValue(MediaMeasurementParameter.tapesParameter)) {
      builder.addTapes(CollaborationProtos.CollaborationMeasurementMsg.TapeMsg.newBuilder()
          .setStart(ImageOptionsCodec.toMessage(tape.getValue(TapeParameter.startKey)))
          .setEnd(ImageOptionsCodec.toMessage(tape.getValue(TapeParameter.endKey)))
          .setLength(tape.getValue(TapeParameter.lengthKey)));
    }
    return builder.build().toByteArray();
  }

  @Override
  public void setContent(byte[] contentBytes, String ignored) {
    CollaborationProtos.CollaborationMeasurementMsg msg;
    try {
      // Malformed bytes surface as an IllegalArgumentException, with the protobuf error as its
      // cause.
      msg = CollaborationProtos.CollaborationMeasurementMsg.parseFrom(contentBytes);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
    // Both counts are read before the change and captured by the anonymous PropertyChange below.
    int size = parameters.countOf(MediaMeasurementParameter.tapesParameter);
    int msgSize = msg.getTapesCount();
    final CollaborationProtos.CollaborationMeasurementMsg message = msg;

    parameters.applyChange(new PropertyChange<MediaMeasurementParameter>() {
      @Override
      public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
        // Local tapes beyond the received count are dropped; the others are overwritten in order.
        if(size > msgSize) {
          // Example: with 3 local tapes and 2 received, the list is cleared and both received
          // tapes are appended as new models. With 1 local and 3 received, the first tape is
          // overwritten and two are appended. Clearing only when the local list is longer keeps
          // index below msgSize in the overwrite loop.
          editor.clearProperty((TypedProperty) MediaMeasurementParameter.tapesParameter);
        }
        // With no received tapes, nothing happens beyond the clear above, so 0 received over 0
        // local changes nothing.
        if(msgSize > 0) {
          int index = 0;
          for(PropertyModel<TapeParameter> tapeModel: editor.getProperty(MediaMeasurementParameter.tapesParameter)) {
            tapeModel.applyChange(new TapeMessageUpdate(message.getTapes(index)));
            ++index;
          }
          // index carries on from the overwrite loop, so only the entries past the local count get
          // fresh models built from TapeParameter.parameterSet.
          for(; index < msgSize; ++index) {
            PropertyModel<TapeParameter> model = new DefaultParameterModel<>(TapeParameter.parameterSet);
            model.applyChange(new TapeMessageUpdate(message.getTapes(index)));
            editor.setKeyedProperty(MediaMeasurementParameter.tapesParameter, model);
          }
        }
      }
    });
  }

  @Override
  public String getName() {
    // Same name that the MeasurementComponent descriptor reports.
    return "measurement";
  }

  /**
   * Field initialisers run before the constructor body, so this is already set when the
   * constructor passes it to addObserver. destroy nulls it after removing it.
   */
  private PropertyHolder<MediaMeasurementParameter> listener = new PropertyHolder<MediaMeasurementParameter>() {
    @Override
    public void onChanged(PropertyContainer<MediaMeasurementParameter> parameterContainer,
        PropertyConditions<MediaMeasurementParameter> parameterConditions) {
      MeasurementCollaboration.this.notifyListeners();
    }
  };

  /**
   * Copies one TapeMsg's start, end and length into a tape model. The overwrite path and the
   * append path in setContent both use it, so both set the same three keys.
   */
  private static class TapeMessageUpdate implements PropertyChange<TapeParameter> {
    private final CollaborationProtos.CollaborationMeasurementMsg.TapeMsg message;

    private TapeMessageUpdate(CollaborationProtos.CollaborationMeasurementMsg.TapeMsg message) {
      this.message = message;
    }

    @Override
    public void apply(PropertyEditor<TapeParameter> editor) {
      editor.setProperty(TapeParameter.startKey, ImageOptionsCodec.toLocation(message.getStart()));
      editor.setProperty(TapeParameter.endKey, ImageOptionsCodec.toLocation(message.getEnd()));
      editor.setProperty(TapeParameter.lengthKey, message.getLength());
    }
  }
}
