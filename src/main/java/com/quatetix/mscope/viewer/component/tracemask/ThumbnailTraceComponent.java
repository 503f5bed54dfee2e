/*
 * Descriptor named "tracemask" that builds a view, page and item chain for the trace overlay. The
 * view keeps a store of trace parameters keyed by media reference, and every new entry in it gets
 * the alpha transparency from app settings. Each item holds a switchable trace model and its own
 * state model. On a slide change the item points the trace model at that media's stored entry, and
 * on unload it hands the model back to the store. Items also link enabled state to slide bounds,
 * add a renderer and two buttons, and bind the trace parameters to the frame and request.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.ActionRegistry;
import actiontrigger.AppSettings;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.MapView;
import actiontrigger.BoundValueHolder;
import actiontrigger.ConfirmingAction;
import actiontrigger.DefaultParameterModel;
import actiontrigger.DelegatingModel;
import actiontrigger.MediaReference;
import actiontrigger.ModelSwitchable;
import actiontrigger.ModelView;
import actiontrigger.ObserverChain;
import actiontrigger.ParameterModel;
import actiontrigger.PassThroughModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ResourceHandle;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.SlideListener;
import com.quatetix.mscope.viewer.component.SlideListenerBase;
import com.quatetix.mscope.viewer.component.ViewComponent;
import actiontrigger.SlideContext;

public class ThumbnailTraceComponent extends LocalizedDescriptor {
  public ThumbnailTraceView createView(ComponentContext app) {
    return new ThumbnailTraceView(this, app);
  }

  @Override
  public String getName() {
    return "tracemask";
  }

  @Override
  public ComponentInfo createComponentInfo(ComponentContext context) {
    return createView(context);
  }

  public static class ThumbnailTraceView extends ModelledComponent {
    /**
     * Keyed by MediaReference, so each media keeps its own trace parameters within this view.
     */
    private final ModelView<MediaReference, ThumbnailTraceParameter> parameters2;
    private final AppSettings appSettings;

    ThumbnailTraceView(ComponentFactory sourceComponent, ComponentContext app) {
      super(app, sourceComponent);
      this.appSettings = app.getConfiguration();
      // createEntry is overridden to go through createPair, which calls super.createEntry, the
      // base implementation, so the two methods do not recurse into each other.
      this.parameters2 = manage(new PassThroughModel
          (ThumbnailTraceParameter.parameters)
      {

        public ResourceHandle<MediaReference, ParameterModel<ThumbnailTraceParameter>,
            PropertyContainer<ThumbnailTraceParameter>, PropertyModel<ThumbnailTraceParameter>> createPair(
                MediaReference key)
        {
          ResourceHandle<MediaReference, ParameterModel<ThumbnailTraceParameter>,
              PropertyContainer<ThumbnailTraceParameter>, PropertyModel<ThumbnailTraceParameter>> result = super
              .createEntry(key);
          // Alpha is read from settings once, when the entry is created.
          result.getMetadata().applyChange(new PropertyChange<ThumbnailTraceParameter>()
          {

            @Override
            public void apply(PropertyEditor<ThumbnailTraceParameter> editor) {
              editor.setProperty(ThumbnailTraceParameter.alphaTransparencySpec,
                  appSettings.getAlphaTransparency());
            }
          });
          return result;
        }

        @Override
        public ResourceHandle createEntry(Object key) {
          return createPair((MediaReference) key);
        }
      });
    }

    protected ThumbnailTracePage createPage(ComponentHost wsc) {
      return new ThumbnailTracePage(wsc);
    }

    @Override
    protected Component2 createComponent(ComponentHost wsc) {
      return createPage(wsc);
    }

    public class ThumbnailTracePage extends ComponentWrapper {

      ThumbnailTracePage(ComponentHost wsc) {
        super(wsc, ThumbnailTraceView.this);
      }

      protected ThumbnailTraceItem createItem(SlideContext wsc) {
        return new ThumbnailTraceItem(wsc);
      }

      @Override
      protected ViewComponent createView(SlideContext wsc) {
        return createItem(wsc);
      }

      public class ThumbnailTraceItem extends ComponentBase {
        /**
         * Its target is replaced in onSlideChanged with the entry stored for the current media.
         */
        private final ModelSwitchable<ThumbnailTraceParameter> traceParameter = new DelegatingModel<>(
            ThumbnailTraceParameter.parameters);
        private final PropertyModel<ThumbnailTraceStateParameter> stateParameter = manage(new DefaultParameterModel(
            ThumbnailTraceStateParameter.stateParameters));

        ThumbnailTraceItem(SlideContext wsc) {
          super(wsc, ThumbnailTracePage.this);

          // The same threshold goes to both SlideVisibilityState and ThumbnailTraceBinder.
          double threshold = appSettings.getTraceThreshold();

          // The initial visibility comes from settings, overriding visibleSpec's default of false.
          this.stateParameter.applyChange(new PropertyChange<ThumbnailTraceStateParameter>()
          {
            @Override
            public void apply(PropertyEditor<ThumbnailTraceStateParameter> editor) {
              editor.setProperty(ThumbnailTraceStateParameter.visibleSpec,
                  appSettings.isTraceVisible());
            }
          });

          // Chains the state model, restricted to specArray (enabledSpec only), to a
          // SlideVisibilityState built on this slide's description.
          ObserverChain paramListener = manage(new ObserverChain(stateParameter,
              ThumbnailTraceStateParameter.specArray));
          paramListener
              .onUpdate(manage(new SlideVisibilityState(wsc.getSlideDescription(), threshold)));

          // The binder works on the trace and state models using the slide's frame and request
          // sources, and is managed with the item.
          manage(
              new ThumbnailTraceBinder(traceParameter, stateParameter, wsc.getFrame(),
                  wsc.getRequest(), threshold)
          );

        }

        @Override
        protected SlideListener createSlideListener(MapView slideContext) {
          ActionRegistry<ThumbnailTraceAction> actions = ThumbnailTraceAction.buildActions(
              this.traceParameter, stateParameter);
          TraceRenderer renderer = new TraceRenderer(this.traceParameter, stateParameter);

          return new SlideListenerBase(
              slideContext.add(renderer),
              slideContext.addButton("tracemask",
                  actions.createEnumAction(ThumbnailTraceAction.toggleVisibleAction),
                  new BoundValueHolder(ThumbnailTraceStateParameter.visibleSpec,
                      this.stateParameter)),
              slideContext.addButton("tracemaskReset",
                  new ConfirmingAction(actions.createEnumAction(ThumbnailTraceAction.resetHistoryAction))))
          {
            @Override
            protected void onDestroy() {
              actions.destroy();
              renderer.destroy();
            }
          };
        }

        @Override
        protected void onSlideChanged(DisplayedSlideDescription slide, Media media) {
          // Looks up the entry for the new slide by its media reference and makes it the trace
          // model's target.
          this.traceParameter.set(
              ThumbnailTraceView.this.parameters2.getValue(slide.getMediaReference()));
        }

        @Override
        protected void onUnload() {
          // Passes the current raw model back to parameters2 when the item unloads.
          ThumbnailTraceView.this.parameters2.accept(this.traceParameter.getRaw());
        }
      }

    }
  }
}
