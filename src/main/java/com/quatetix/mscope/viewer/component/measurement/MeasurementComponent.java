/*
 * Declares the measurement component: a grid overlay, a scale bar and tape-measure lines drawn
 * over slide layers. componentParameters pairs a per-display state store (the grid and scale
 * flags) and a per-media store (tapes, grid size, appearance) with their codecs. MeasurementPanel
 * adds the component-wide menu item, actions and Ctrl+E binding through a per-view action cache.
 * For each slide layer, LayerView creates a LayerOverlay. That overlay builds its own
 * MeasurementActionSet, binds it into the cache for its view, and attaches renderers, mouse and
 * key handlers, the grid-size form and collaboration sync.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.BoundValueHolder;
import actiontrigger.Condition;
import actiontrigger.ObservationSource;
import actiontrigger.PropertyContainer;
import actiontrigger.ScaleBarOverlay;
import actiontrigger.SlideContext;
import actiontrigger.ValueCache;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.NumberFormatting;
import com.quatetix.mscope.common.media.math.DistanceUnit;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.measurement.grid.GridOverlay;
import com.quatetix.mscope.viewer.component.measurement.grid.GridSizeForm;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeLengthUpdater;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeMouseHandler;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeOverlayRenderer;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeSummaryText;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MeasurementComponent extends LocalizedDescriptor {
  /**
   * The Dsdp slots use the display-state parameters with MeasurementStateCodec, and the Mdsdp
   * slots use the media parameters with MediaMeasurementCodec. This one spec is passed to the
   * panel and to each LayerOverlay.
   */
  static final ComponentSpec<NoDataParameter, NoDataParameter, NoDataParameter, MeasurementStateParameter, MediaMeasurementParameter> componentParameters =
      new ComponentBuilder<NoDataParameter, NoDataParameter, NoDataParameter, MeasurementStateParameter, MediaMeasurementParameter>()
          .setDsdpStore(MeasurementStateParameter.parameterSet)
          .setDsdpSerializer(new MeasurementStateCodec())
          .setMdsdpStore(MediaMeasurementParameter.parameterSet)
          .setMdsdpSerializer(new MediaMeasurementCodec()).build();

  @Override
  public ComponentInfo createComponentInfo(ComponentContext componentContext) {
    // Each call builds a new panel that uses this descriptor as its factory.
    return new MeasurementPanel(componentContext, this);
  }

  @Override
  public String getName() {
    return "measurement";
  }

  static class MeasurementPanel extends
      ModelledComponent<NoDataParameter, NoDataParameter, NoDataParameter, MeasurementStateParameter, MediaMeasurementParameter> {
    /**
     * Seeded with an ActionHolder over the static MeasurementAction.actionGroup. Each LayerOverlay
     * binds its own action set into it for its view.
     */
    private final ValueCache<SlideViewContext, ActionScope<MeasurementAction>> stateView;

    MeasurementPanel(ComponentContext componentContext, ComponentFactory componentFactory) {
      super(componentParameters, componentContext, componentFactory);
      stateView =
          componentContext.createCache(new ActionHolder<MeasurementAction>(MeasurementAction.actionGroup));
      ActionBuilder actions =
          stateView.getValue(componentContext);
      PropertyContainer<MeasurementStateParameter> state = getDsdpStore().getModel(componentContext);
      // The menu item and its TapeSummaryText are each passed to manage.
      manage(componentContext.addMenuItem("tape", manage(
          new TapeSummaryText(getMdsdpStore().getModel(componentContext),
              componentContext.getFormatting()))));
      manage(componentContext.addAction("tape", actions.createEnumAction(MeasurementAction.tapesReset)));
      // The BoundValueHolder pairs the grid toggle with the showGrid flag in the state model. The
      // scale entry below does the same with showScale.
      manage(componentContext.addAction("grid", actions.createEnumAction(MeasurementAction.gridToggle),
          manage(new BoundValueHolder<Boolean, MeasurementStateParameter>(MeasurementStateParameter.showGridParameter, state))));
      manage(componentContext.addAction("scale", actions.createEnumAction(MeasurementAction.scaleToggle),
          manage(new BoundValueHolder<Boolean, MeasurementStateParameter>(MeasurementStateParameter.showScaleParameter, state))));
      // Ctrl+E toggles the grid appearance from the component level rather than from a layer.
      manage(componentContext.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK),
          actions.createEnumAction(MeasurementAction.gridAppearanceToggle)));
    }

    @Override
    protected Component2 createComponent(ComponentHost componentContext) {
      return new LayerView(componentContext);
    }

    public class LayerView extends
        ComponentWrapper<NoDataParameter, NoDataParameter, NoDataParameter, MeasurementStateParameter, MediaMeasurementParameter> {
      LayerView(ComponentHost componentContext) {
        super(componentContext, MeasurementPanel.this);
      }

      @Override
      protected ViewComponent createView(SlideContext layerContext) {
        return new LayerOverlay(layerContext);
      }

      public class LayerOverlay extends
          ComponentBase<NoDataParameter, NoDataParameter, NoDataParameter, MeasurementStateParameter, MediaMeasurementParameter> {
        private final MeasurementActionSet actionSet;

        /**
         * actionSet is built first because the cache binding, the mouse handler, the G key
         * bindings, the grid-size form and createNamedListener all use it.
         */
        LayerOverlay(SlideContext layerContext) {
          super(componentParameters, layerContext, LayerView.this);
          actionSet =
              manage(
                  MeasurementActionSet.create(requireDsdpModel(), requireMdsdpModel(),
                      layerContext.getFrame(), layerContext.getState()));
          // Makes this overlay's actionSet the value that the panel's cache holds for this view.
          manage(stateView.bindValue(layerContext.getView(), actionSet));
          manage(layerContext.getRendererLayer(
              manage(
                  new TapeOverlayRenderer(requireMdsdpModel(), layerContext.getValueFormat()))));
          // Mouse input reaches the tape actions only through actionSet, so that set's conditions
          // decide what a gesture can do.
          manage(layerContext.addMouseListener(new TapeMouseHandler(actionSet)));
          manage(layerContext.addRenderer(manage(
              new GridOverlay(requireDsdpModel(), requireMdsdpModel(),
                  layerContext.getValueFormat()))));
          manage(layerContext.addRenderer(manage(
              new ScaleBarOverlay(requireDsdpModel(),
                  layerContext.getValueFormat()))));
          manage(layerContext.addCaption(manage(new TapeLengthUpdater(requireMdsdpModel()))));
          // Plain G fires gridSizeDecrement and Shift+G fires gridSizeIncrement, which
          // MeasurementActionSet maps to steps of -5 and +5.
          manage(layerContext.bindKey(
              KeyStroke.getKeyStroke(KeyEvent.VK_G, 0), actionSet.createEnumAction(MeasurementAction.gridSizeDecrement)));
          manage(layerContext.bindKey(
              KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.SHIFT_DOWN_MASK), actionSet.createEnumAction(MeasurementAction.gridSizeIncrement)));
          // The grid-size form sits in the south-east corner, is always shown, and uses
          // millimetres or micrometres as toDistanceUnit chooses from the configured formatting.
          manage(layerContext.addOverlay("grid", new GridSizeForm(requireDsdpModel(),
              requireMdsdpModel(), actionSet, layerContext.getFrame(),
              toDistanceUnit(layerContext.getHost().getContext().getConfiguration().getNumberFormatting())),
              OverlayComponentPosition.SE, InteractiveImageDisplayContext.VisibilityOption.SHOW_ALWAYS));
        }

        /**
         * actionKey is ignored: every named condition subscribes to the action set's single
         * resolver.
         */
        @Override
        protected Registration createNamedListener(String actionKey, Condition condition) {
          return actionSet.resolve(condition);
        }

        @Override
        protected Registration createListener(ObservationSource observationSource) {
          return observationSource
              .subscribe(manage(new MeasurementCollaboration(requireMdsdpModel())));
        }
      }
    }
  }

  /**
   * Examples: null gives MICROMETER; MILLIMETERS or MILLIMETERS_SCIENTIFIC gives MILLIMETER; any
   * other formatting gives MICROMETER.
   */
  private static DistanceUnit toDistanceUnit(NumberFormatting formatting) {
    if (formatting == null) {
      return DistanceUnit.MICROMETER;
    }
    switch (formatting) {
      case MILLIMETERS:
      case MILLIMETERS_SCIENTIFIC:
        return DistanceUnit.MILLIMETER;
      default:
        return DistanceUnit.MICROMETER;
    }
  }
}
