/*
 * Shares the viewer's navigation state with collaborating peers. An anonymous observer on the
 * navigation property container forwards each change notification to this host's own listeners.
 * getBytes encodes the current center, layer scale, node index, viewport and rotation as a
 * protobuf message. setContent decodes an incoming message into a tuple and hands it to the action
 * context with the user who sent it. The observer registered in the constructor stays attached
 * until destroy removes it.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Layer;
import actiontrigger.ObserverHost;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.Tuple4;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;

class CollaborationNavigationSync extends ObserverHost
{
  private final PropertyContainer<NavigationParameter> state;
  private final TypedActionContext<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>> action;
  /**
   * Not final because destroy clears it after removing the observer.
   */
  private PropertyHolder<NavigationParameter> listener;

  CollaborationNavigationSync(
    PropertyContainer<NavigationParameter> state,
    TypedActionContext<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>> action)
  {
    this.state = state;
    this.action = action;

    listener =
      new PropertyHolder<>()
      {
        @Override
        public void onChanged(
          PropertyContainer<NavigationParameter> state,
          PropertyConditions<NavigationParameter> change)
        {
          CollaborationNavigationSync.this.notifyListeners();
        }
      };

    // Registered here and removed only in destroy, so every instance must be destroyed to detach
    // from the container.
    state.addObserver(listener);
  }

  @Override
  public void destroy()
  {
    try {
      state.removeObserver(listener);
      listener = null;
    }
    finally {
      // Run in finally so the host is torn down even when removing the observer throws.
      super.destroy();
    }
  }

  @Override
  public byte[] getBytes()
  {
    RelativeLocation center = state.getValue(NavigationParameter.centerParam);
    // The layer supplies both the scale sent as relmagidx and the node index sent as zlevel.
    Layer layer = state.getValue(NavigationParameter.virtualLayerParam);
    PixelDimension viewport = state.getValue(NavigationParameter.viewportParam);

    return
      CollaborationProtos.CollaborationNavigationMsg.newBuilder()
        .setCenter(ImageOptionsCodec.toMessage(center))
        .setRelmagidx(layer.getScale())
        .setZlevel(layer.getNode().getIndex())
        .setViewport(ImageOptionsCodec.toMessage(viewport))
        .setRotation(state.getValue(NavigationParameter.rotationParam).angle)
        .buildChecked()
        .toByteArray();
  }

  @Override
  public void setContent(byte[] data, String updatingUser)
  {
    try
    {
      var msg = CollaborationProtos.CollaborationNavigationMsg.parseFrom(data);

      // Tuple order is center, scale, rotation, z-level, matching the action context's type
      // parameters; the viewport carried in the message is not part of the tuple.
      action.apply(
        new Tuple4<>(
          ImageOptionsCodec.fromMessage(msg.getCenter()),
          msg.getRelmagidx(),
          MediaExtractOptions.fromMessage(msg.getRotation()),
          msg.getZlevel()),
        updatingUser);
    }
    catch (Exception e)
    {
      // Parse errors and failures inside the action are both wrapped in an unchecked
      // IllegalArgumentException that keeps the original cause.
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  public String getName()
  {
    return "navigation";
  }
}
