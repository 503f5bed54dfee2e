package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.ActionRegistry;
import actiontrigger.AppSettings;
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
import actiontrigger.ItemContext;
import actiontrigger.PageContext;
import actiontrigger.SlideContext;
import actiontrigger.ViewerContext;

public class ThumbnailTraceComponent extends LocalizedDescriptor {
  public ThumbnailTraceView createView(ViewerContext app) {
    return new ThumbnailTraceView(this, app);
  }

  @Override
  public String getName() {
    return "tracemask";
  }

  @Override
  public ComponentInfo createComponentInfo(ViewerContext context) {
    return createView(context);
  }

  public static class ThumbnailTraceView extends ModelledComponent {
    private final ModelView<MediaReference, ThumbnailTraceParameter> parameters2;
    private final AppSettings appSettings;

    ThumbnailTraceView(ComponentFactory sourceComponent, ViewerContext app) {
      super(app, sourceComponent);
      this.appSettings = app.getSettings();
      this.parameters2 = register(new PassThroughModel
          (ThumbnailTraceParameter.parameters)
      {

        public ResourceHandle<MediaReference, ParameterModel<ThumbnailTraceParameter>,
            PropertyContainer<ThumbnailTraceParameter>, PropertyModel<ThumbnailTraceParameter>> createPair(
                MediaReference key)
        {
          ResourceHandle<MediaReference, ParameterModel<ThumbnailTraceParameter>,
              PropertyContainer<ThumbnailTraceParameter>, PropertyModel<ThumbnailTraceParameter>> result = super
              .createEntry(key);
          result.getMetadata().setInitialChange(new PropertyChange<ThumbnailTraceParameter>()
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

    protected ThumbnailTracePage createPage(PageContext wsc) {
      return new ThumbnailTracePage(wsc);
    }

    @Override
    protected Component2 createComponent(PageContext wsc) {
      return createPage(wsc);
    }

    public class ThumbnailTracePage extends ComponentWrapper {

      ThumbnailTracePage(PageContext wsc) {
        super(wsc, ThumbnailTraceView.this);
      }

      protected ThumbnailTraceItem createItem(ItemContext wsc) {
        return new ThumbnailTraceItem(wsc);
      }

      @Override
      protected ViewComponent createView(ItemContext wsc) {
        return createItem(wsc);
      }

      public class ThumbnailTraceItem extends ComponentBase {
        private final ModelSwitchable<ThumbnailTraceParameter> traceParameter = new DelegatingModel<>(
            ThumbnailTraceParameter.parameters);
        private final PropertyModel<ThumbnailTraceStateParameter> stateParameter = register(new DefaultParameterModel(
            ThumbnailTraceStateParameter.stateParameters));

        ThumbnailTraceItem(ItemContext wsc) {
          super(wsc, ThumbnailTracePage.this);

          double threshold = appSettings.getTraceThreshold();

          this.stateParameter.applyChange(new PropertyChange<ThumbnailTraceStateParameter>()
          {
            @Override
            public void apply(PropertyEditor<ThumbnailTraceStateParameter> editor) {
              editor.setProperty(ThumbnailTraceStateParameter.visibleSpec,
                  appSettings.isTraceVisible());
            }
          });

          ObserverChain paramListener = register(new ObserverChain(stateParameter,
              ThumbnailTraceStateParameter.specArray));
          paramListener
              .onUpdate(register(new SlideVisibilityState(wsc.getSlideSource(), threshold)));

          register(
              new ThumbnailTraceBinder(traceParameter, stateParameter, wsc.getDisplayedSlides(),
                  wsc.getSlideChanges(), threshold)
          );

        }

        @Override
        protected SlideListener createSlideListener(SlideContext slideContext) {
          ActionRegistry<ThumbnailTraceAction> actions = ThumbnailTraceAction.buildActions(
              this.traceParameter, stateParameter);
          TraceRenderer renderer = new TraceRenderer(this.traceParameter, stateParameter);

          return new SlideListenerBase(
              slideContext.createLayer(renderer),
              slideContext.createAction("tracemask",
                  actions.getAction(ThumbnailTraceAction.toggleVisibleAction),
                  new BoundValueHolder(ThumbnailTraceStateParameter.visibleSpec,
                      this.stateParameter)),
              slideContext.createAction("tracemaskReset",
                  new ConfirmingAction(actions.getAction(ThumbnailTraceAction.resetHistoryAction))))
          {
            @Override
            protected void onDestroy() {
              actions.destroy();
              renderer.destroy();
            }
          };
        }

        @Override
        protected void onSlideDisplayed(DisplayedSlideDescription slide, Media media) {
          this.traceParameter.switchTo(
              ThumbnailTraceView.this.parameters2.getModelFor(slide.getMediaReference()));
        }

        @Override
        protected void onShow() {
          ThumbnailTraceView.this.parameters2.releaseModel(this.traceParameter.getModel());
        }
      }

    }
  }
}
