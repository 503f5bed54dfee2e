/*
 * Persists navigation state as a protobuf message and restores it. serialize takes zoom, z-level
 * and center from the live layer when one exists, and otherwise from the pending initial
 * parameters, so a state saved before the media loaded still round-trips. Rotation is always read
 * from the rotation parameter. deserialize never touches the live layer: it writes the decoded
 * values into the initial parameters and rotation, and the model decides how they reach the layer
 * and center.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Layer;
import actiontrigger.MetadataFactory;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.navigation.NavigationProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class NavigationStateCodec implements StateCodec<NavigationParameter>
{
  @Override
  public int getVersion()
  {
    // Fixed at 1, the only message layout written by serialize and read by deserialize.
    return 1;
  }

  @Override
  public byte[] serialize(PropertyContainer<NavigationParameter> state)
  {
    Layer layer = state.getValue(NavigationParameter.virtualLayerParam);
    double zoom;
    int level;
    RelativeLocation location;

    // Without a layer, the initial values are still pending and are stored instead
    if (layer != MetadataFactory.NO_LAYER) 
    {
      // The live layer carries both values: its scale becomes relmagidx and its node index becomes
      // zlevel.
      zoom = layer.getScale();
      level = layer.getNode().getIndex();
      location = state.getValue(NavigationParameter.centerParam);
    } 
    else 
    {
      zoom = state.getValue(NavigationParameter.initialRmiParam);
      level = state.getValue(NavigationParameter.initialZLevelIndexParam);
      location = state.getValue(NavigationParameter.initialCenterParam);
    }

    return NavigationProtos.MediaNavigationStateMsg.newBuilder()
      .setRelmagidx(zoom)
      .setZlevel(level)
      .setCenter(ImageOptionsCodec.toMessage(location))
      .setRotation(state.getValue(NavigationParameter.rotationParam).angle)
      .buildChecked()
      .toByteArray();
  }

  @Override
  public void deserialize(byte[] data, PropertyModel<NavigationParameter> state)
  {
    NavigationProtos.MediaNavigationStateMsg msg;

    try
    {
      msg = NavigationProtos.MediaNavigationStateMsg.parseFrom(data);
    }
    catch (InvalidProtocolBufferException e)
    {
      // Malformed bytes are rethrown unchecked before any property is changed, so the model is
      // left as it was.
      throw new IllegalArgumentException(e);
    }

    // All four values are set inside one PropertyChange, so the model receives them as a single
    // change; NavigationStateHolder runs them through its change filter in one pass.
    state.applyChange(
      new PropertyChange<>()
      {
        @Override
        public void apply(PropertyEditor<NavigationParameter> action)
        {
          action.setProperty(NavigationParameter.initialRmiParam, msg.getRelmagidx());
          action.setProperty(NavigationParameter.initialZLevelIndexParam, msg.getZlevel());
          action.setProperty(NavigationParameter.initialCenterParam, ImageOptionsCodec.fromMessage(msg.getCenter()));
          action.setProperty(NavigationParameter.rotationParam, MediaExtractOptions.fromMessage(msg.getRotation()));
        }
      });
  }
}
