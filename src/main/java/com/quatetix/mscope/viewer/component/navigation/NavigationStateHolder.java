/*
 * Holds the navigation parameters and routes every change through StateProvider. Each change is
 * replayed onto a fresh ParameterChangeFilter, the viewport clamp is then applied to the same
 * filter, and update is called with only the parameters that actually changed. The filter raises
 * the navigated flag on a real change, and bridges the initial-value parameters to the live layer
 * and center. Before a layer exists they are kept as pending values, when the layer arrives they
 * are folded into it and cleared, and after that writes to them become layer or center changes.
 * destroy drops the provider so later update handlers do nothing.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.AbstractParameterizedModel;
import actiontrigger.ChangeTrackingModel;
import actiontrigger.GridNode;
import actiontrigger.GridNodes;
import actiontrigger.Layer;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;
import actiontrigger.ModelUpdateHandler;
import actiontrigger.ParamAdapterHolder;
import actiontrigger.PropertyChange;
import actiontrigger.TypedModelAccessor;
import actiontrigger.TypedProperty;
import actiontrigger.ValueHandle;
import actiontrigger.ValueSlot;
import actiontrigger.ZoomLevels;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;

class NavigationStateHolder extends AbstractParameterizedModel<NavigationParameter>
{
  /**
   * Not final so destroy can drop it; createUpdateHandler then falls back to the no-op handler.
   */
  private StateProvider provider = new StateProvider();
  private final ValueSlot<Boolean, Boolean, NavigationParameter> adjusting;
  /**
   * One instance serves every change.
   */
  private final PropertyChange<NavigationParameter> clampAdjuster = new ViewportClampAdjuster();
  private final ValueHandle<Layer, NavigationParameter> zoom;
  private final ValueHandle<Double, NavigationParameter> scale;
  private final ValueHandle<Integer, NavigationParameter> level;
  private final ValueHandle<RelativeLocation, NavigationParameter> location;

  NavigationStateHolder()
  {
    super(NavigationParameter.parameterSet);

    adjusting =
      getValueSlot(NavigationParameter.navigatedParam);

    zoom = getHandle(NavigationParameter.virtualLayerParam);
    // These handles expose isSet, which tells whether pending initial values are still waiting for
    // a layer.
    scale = getHandle(NavigationParameter.initialRmiParam);
    level = getHandle(NavigationParameter.initialZLevelIndexParam);
    location = getHandle(NavigationParameter.initialCenterParam);
  }

  @Override
  public void destroy()
  {
    try {
      provider = null;
    }
    finally {
      super.destroy();
    }
  }

  @Override
  protected ModelUpdateHandler<NavigationParameter> createUpdateHandler()
  {
    // Read once into a local so the null check and the return see the same value.
    var provider = this.provider;
    return provider != null ? provider : ModelUpdateHandler.noOp;
  }

  private class StateProvider extends ParamAdapterHolder<NavigationParameter>
                              implements ModelUpdateHandler<NavigationParameter>
  {
    public StateProvider()
    {
      super(NavigationStateHolder.this);
    }

    @Override
    public void apply(PropertyChange<NavigationParameter> change)
    {
      // A new tracking model per change, so changed parameters from earlier changes never leak
      // into this one.
      ChangeTrackingModel<NavigationParameter> model = new ParameterChangeFilter(NavigationStateHolder.this);
      change.apply(model);

      // The clamp runs after the caller's writes and goes through the same filter. A center it
      // corrects is therefore reported as changed, and it also sets the navigated flag when that
      // flag is not yet set.
      clampAdjuster.apply(model);

      // A change that alters nothing triggers no update.
      if (model.hasChanges())
        update(model.getChangedParameters());
    }
  }

  private class ParameterChangeFilter extends ChangeTrackingModel<NavigationParameter>
  {
    private ParameterChangeFilter(TypedModelAccessor<NavigationParameter> target)
    {
      super(target);
    }

    @Override
    public <T, TM> void setProperty(
      TypedProperty<T, TM, NavigationParameter> ref,
      TM value)
    {
      // Taken from the holder's own stored value, not from writes made earlier in this change.
      var currentLayer = NavigationStateHolder.this.zoom.getRawValue();

      // Any real change other than the viewport (or the initial layer) marks the state as navigated
      if (!adjusting.getRawValue() &&
          ref != NavigationParameter.viewportParam &&
          (ref != NavigationParameter.virtualLayerParam ||
           currentLayer != MetadataFactory.NO_LAYER) &&
          !ObjectUtil.nullSafeEquals(value, NavigationStateHolder.this.getHandle(ref).getRawValue()))
      {
          // For example, resizing the viewport, setting the first layer over NO_LAYER, or writing
          // rotation with its current value leaves the flag unset.
          adjusting.setValue(true);
      }

      // Once a layer exists, initial values are translated into the live layer/center parameters
      if ((ref == NavigationParameter.initialRmiParam ||
           ref == NavigationParameter.initialZLevelIndexParam ||
           ref == NavigationParameter.initialCenterParam) &&
          currentLayer != MetadataFactory.NO_LAYER)
      {
        Metadata metadata = currentLayer.getMetadata();

        // Example: with the layer at scale 2.0, writing 4.0 replaces the layer with one zoomed to
        // 4.0 on the same node; writing 2.0 writes nothing.
        if (ref == NavigationParameter.initialRmiParam)
        {
          double newScale = (Double)value;

          if (newScale != currentLayer.getScale())
            super.setProperty(
              NavigationParameter.virtualLayerParam,
              ZoomLevels.withZoom(
                newScale,
                currentLayer.withNode(currentLayer.getNode())));
        }
        else if (ref == NavigationParameter.initialCenterParam)
        {
          // Compares by reference, so an equal center held in a different object is still written.
          if (value != getValue(NavigationParameter.centerParam))
            super.setProperty(NavigationParameter.centerParam, (RelativeLocation)value);
        }
        else if ((Integer)value != currentLayer.getNode().getIndex())
          super.setProperty(
            NavigationParameter.virtualLayerParam,
            ZoomLevels.withZoom(
              currentLayer.getScale(), currentLayer.withNode(GridNodes.nodeAt((Integer)value, metadata))));
      }
      // When the layer first arrives, pending initial values are applied to it and then cleared
      else if (ref == NavigationParameter.virtualLayerParam &&
               (scale.isSet() || level.isSet() || location.isSet()))
      {
        // Only scale and z-level affect the layer; a pending center alone skips to the center step
        // below.
        if (scale.isSet() || level.isSet())
        {
          Layer layer = (Layer)value;

          if (layer.getScale() != scale.getRawValue() ||
              layer.getNode().getIndex() != level.getRawValue())
          {
            Metadata metadata = layer.getMetadata();

            // Example: pending scale 8.0 with no pending level and an arriving layer at scale 1.0,
            // node 0 yields a layer zoomed to 8.0 on node 0.
            double zoom =
              scale.isSet() ?
                scale.getRawValue() :
                layer.getScale();

            GridNode node =
              level.isSet() ?
                GridNodes.nodeAt(level.getRawValue(), metadata) :
                layer.getNode();

            super.setProperty(
              NavigationParameter.virtualLayerParam,
              ZoomLevels.withZoom(zoom, layer.withNode(node)));
          }
          else
            super.setProperty(NavigationParameter.virtualLayerParam, layer);
        }

        // The pending center replaces whatever center the arriving layer came with.
        if (location.isSet())
          super.setProperty(
            NavigationParameter.centerParam,
            getValue(NavigationParameter.initialCenterParam));

        // Clearing all three makes isSet false, so later layer changes take the plain branch.
        clearProperty(NavigationParameter.initialRmiParam);
        clearProperty(NavigationParameter.initialZLevelIndexParam);
        clearProperty(NavigationParameter.initialCenterParam);
      }
      else
        super.setProperty(ref, value);
    }
  }
}
