/*
 * Registers the "navigation" viewer component and wires its navigation behaviour. The static spec
 * pairs the global microscope-mode parameters and the per-slide navigation parameters with their
 * stores and codecs. ViewComponent builds the pieces shared by all views once per context: the
 * microscope-mode action, zoom, z-level and rotation controls, a tool coordinator, a repeat timer
 * and the synced-navigation menu. Each NavigationImageView then creates its own
 * NavigationActionSet through the model factory and binds actions, keys, mouse handling, initial
 * view policies and synchronisation to it. The memory condition and the model factory come from
 * protected hooks.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.BoundValueHolder;
import actiontrigger.Condition;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.HistoryNavigator;
import actiontrigger.HistoryNavigatorImpl;
import actiontrigger.HistoryRecorder;
import actiontrigger.HistoryRecorderImpl;
import actiontrigger.Layer;
import actiontrigger.LayerFactory;
import actiontrigger.Level;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;
import actiontrigger.NavigationActionSet;
import actiontrigger.NavigationMapper;
import actiontrigger.ObservableValue;
import actiontrigger.ObservationSource;
import actiontrigger.Pair;
import actiontrigger.ParameterModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.PropertyRef;
import actiontrigger.ListenerFactory;
import actiontrigger.ThumbnailMapBinder;
import actiontrigger.ToolCoordinator;
import actiontrigger.ValueCache;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource;
import actiontrigger.ValueSource2;
import actiontrigger.DestroyableValueSource;
import actiontrigger.SlideContext;
import actiontrigger.MapView;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;
import com.quatetix.mscope.commonviewer.common.actionng.StateBoundAction;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.imaging.slides.SlideUtils;
import com.quatetix.mscope.viewer.common.selection.SelectionAction;
import com.quatetix.mscope.viewer.common.selection.Selector;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.SlideListener;
import com.quatetix.mscope.viewer.component.SlideListenerBase;
import com.quatetix.mscope.viewer.component.navigation.rotation.RotationToolProvider;
import com.quatetix.mscope.viewer.component.navigation.synced.SyncNavigationComponent;
import com.quatetix.mscope.viewer.component.navigation.tool.NavigationToolPresenter;
import com.quatetix.mscope.viewer.component.navigation.zlevel.ZLevelControlProvider;
import com.quatetix.mscope.viewer.component.navigation.zoom.ZoomControlComponent;

import java.awt.event.KeyEvent;
import java.util.Timer;

import javax.swing.KeyStroke;

public class NavigationComponent extends LocalizedDescriptor {
	/**
	 * The asdp store holds GlobalNavigationParameter values, serialised by
	 * GlobalNavigationStateCodec. The mdsdp store holds NavigationParameter values, serialised by
	 * NavigationStateCodec. The same spec is passed to both ViewComponent and NavigationImageView.
	 */
	static final ComponentSpec<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> spec = new ComponentBuilder<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter>().setAsdpStore(GlobalNavigationParameter.parameterSet)
			.setAsdpSerializer(new GlobalNavigationStateCodec()).setMdsdpStore(NavigationParameter.parameterSet).setMdsdpSerializer(new NavigationStateCodec()).build();

	@Override
	public ComponentInfo createComponentInfo(ComponentContext ctx) {
		return new ViewComponent(ctx, this);
	}

	@Override
	public String getName() {
		return "navigation";
	}

	/**
	 * The NavigationModelFactory returned by createModelFactory builds each image view's action
	 * set from that view's models, histories and value sources.
	 */
	public interface NavigationModelFactory {
		NavigationActionSet createModel(PropertyModel<NavigationParameter> container, PropertyContainer<GlobalNavigationParameter> globalProperties, ValueGetter<Boolean> enabledSource, ValueSource2<Boolean> memoryOk,
				HistoryNavigator backHistory, HistoryNavigator forwardHistory, HistoryRecorder recorder, ValueSource2<DisplayedSlideDescription> slideSource, ValueSource2<InteractiveImageDisplayContext.State> source, ValueSource2<PixelDimension> pixelSource);
	}

	static class ViewComponent extends ModelledComponent<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
		/**
		 * The true argument makes the timer thread a daemon, so it does not keep the JVM alive.
		 * Every image view shares this timer through toolCoordinator.register, and stopTimer
		 * cancels it.
		 */
		private final Timer repeatTimer = new Timer("Repeated Navigation Actions", true);
		private final SyncNavigationComponent syncedComponent;
		private final NavigationModelFactory modelFactory;
		/**
		 * Cache of navigation action sets keyed by SlideViewContext. Each image view binds its own
		 * set into it, while the shared controls below are built from the value looked up for ctx.
		 */
		private final ValueCache<SlideViewContext, ActionScope<NavigationAction>> actionSources;
		private final ToolCoordinator toolCoordinator;
		private final ValueSource2<Boolean> memoryOk;

		ViewComponent(ComponentContext ctx, NavigationComponent component) {
			super(spec, ctx, component);
			// Both hooks are called once, before any view exists. memoryOk is managed, so it is
			// destroyed together with this component and is shared by every view's action set.
			modelFactory = component.createModelFactory();
			memoryOk = manage(component.createMemoryCondition());

			actionSources = ctx.createCache(new ActionHolder(NavigationAction.actionSet));
			ActionBuilder<GlobalNavigationAction> microscopeModeActions = manage(GlobalNavigationAction.createFilter(getPropertyModel()));
			PropertyContainer<NavigationParameter> properties = getMdsdpStore().getModel(ctx);
			ActionBuilder<NavigationAction> navigationActions = actionSources.getValue(ctx);
			ValueSource2<DisplayedSlideDescription> slideSource = ctx.getSlideDescriptions();
			// Exposes the global microscope-mode flag as the "microscopeMode" action, with its
			// value held by a BoundValueHolder on the global property model.
			manage(ctx.addAction("microscopeMode", microscopeModeActions.createEnumAction(GlobalNavigationAction.microscopeModeKey), manage(new BoundValueHolder<>(GlobalNavigationParameter.microscopeModeParam, getPropertyModel()))));
			toolCoordinator = new ToolCoordinator(navigationActions);
			ZoomControlComponent zoomControl = manage(new ZoomControlComponent(properties, slideSource, navigationActions, ctx.getZoomSource()));
			ZLevelControlProvider zLevelControl = manage(new ZLevelControlProvider(properties, slideSource, navigationActions));
			RotationToolProvider rotationControl = manage(new RotationToolProvider(properties, navigationActions));
			// The presenter and the navigation tool it builds are managed separately, so both are
			// torn down with the component.
			manage(manage(new NavigationToolPresenter(zoomControl, zLevelControl, rotationControl, toolCoordinator)).buildNavigationTool(ctx, navigationActions));
			syncedComponent = manage(new SyncNavigationComponent(ctx.getZoomSource(), ctx.getActiveViewport(), ctx.getOpenMediaSource()));
			syncedComponent.buildMenu(ctx);
		}

		@Override
		protected Pair<ParameterModel<NavigationParameter>, Destroyable> createMdsdpModelPair(Pair<GlobalMediaIdentifier, SlideViewContext> sources) {
			final NavigationStateHolder holder = new NavigationStateHolder();
			loadDisplayedSlide(sources.first, new com.quatetix.mscope.common.SlideListener<DisplayedSlideDescription>() {
				@Override
				public void accept(final DisplayedSlideDescription description) {
					final MediaExtractOptions options = description.getInfo().getRotation();
					if (options != NavigationParameter.rotationParam.getModelValue()) {
						holder.applyChange(new PropertyChange<NavigationParameter>() {
							@Override
							public void apply(PropertyEditor<NavigationParameter> editor) {
								editor.setProperty(NavigationParameter.rotationParam, options);
							}
						});
					}
				}
			});
			return new Pair<>(holder, holder);
		}

		@Override
		protected Component2 createComponent(ComponentHost host) {
			return new ImageComponent(host);
		}

		@Override
		protected void stopTimer() {
			// java.util.Timer cannot be restarted once cancelled; any later scheduling on
			// repeatTimer throws IllegalStateException.
			repeatTimer.cancel();
		}

		class ImageComponent extends ComponentWrapper<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
			ImageComponent(ComponentHost host) {
				super(host, ViewComponent.this);
			}

			@Override
			protected com.quatetix.mscope.viewer.component.ViewComponent createView(SlideContext host) {
				return new NavigationImageView(host);
			}

			class NavigationImageView extends ComponentBase<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
				private final NavigationActionSet navigationActions;

				/**
				 * Builds one view's action set and attaches everything that drives it. Every
				 * registration goes through manage, so it is released when this view is destroyed.
				 */
				NavigationImageView(final SlideContext host) {
					super(spec, host, ImageComponent.this);

					ComponentHost cHost = host.getHost();
					ComponentContext ctx = cHost.getContext();

					ValueSource2<DisplayedSlideDescription> slideSource = host.getSlideDescription();

					PropertyModel<NavigationParameter> model = requireMdsdpModel();
					// Separate back and forward histories over the same slide source. The recorder
					// is given both so it can maintain them together.
					HistoryNavigator backSource = manage(new HistoryNavigatorImpl(slideSource));
					HistoryNavigator forwardSource = manage(new HistoryNavigatorImpl(slideSource));
					HistoryRecorderImpl recorder = new HistoryRecorderImpl(backSource, forwardSource);
					// The zoom source is passed as the enabled condition, and the viewport
					// parameter of this view's model is passed as the pixel source through a
					// BoundValueHolder.
					navigationActions = manage(modelFactory.createModel(model, getPropertyModel(), ctx.getZoomSource(), memoryOk, backSource, forwardSource, recorder, host.getSlideDescription(), host.getState(), new BoundValueHolder<>(NavigationParameter.viewportParam, model)));
					// Publishes this view's action set in the shared cache under host.getView().
					manage(actionSources.bindValue(host.getView(), navigationActions));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.navigateToCanvasRoi)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.navigateToImageRoi)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.zoomToMagnificationIndex)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.zLevel)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.moveCanvasCenterTo)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.moveImageCenterTo)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.rotate)));
					manage(host.getView().bindAction(navigationActions.createTypedAction(NavigationAction.navigateToRawState)));
					// Created here because it needs the slide source and viewport size, but bound
					// as the last initial view policy.
					InitialViewPolicy deepest = manage(new DeepestViewPolicy(slideSource, cHost.getViewportSize(), navigationActions.createTypedAction(NavigationAction.navigateToLayer)));
					// Wraps moveCanvasCenterBy. The same mapper instance is passed to every mouse
					// listener that selectionBinding creates.
					final NavigationMapper navigationMapper = new NavigationMapper(navigationActions.createTypedAction(NavigationAction.moveCanvasCenterBy));
					// begin creating selection
					final ListenerFactory<ActionBuilder<SelectionAction>> selectionBinding = new ListenerFactory<ActionBuilder<SelectionAction>>() {
						@Override
						public Registration create(ActionBuilder<SelectionAction> value) {
							return host.addMouseListener(new NavigationMouseListener(navigationActions, value, navigationMapper, ctx.getConfiguration().isZoomClickInverted()));
						}
					};
					// The selector receives an exact-ROI navigation action and a
					// zoom-into-layer-at-location action. The second is wrapped in a
					// StateBoundAction tied to the "user" state.
					manage(Selector.createSelector(navigationActions.createTypedAction(NavigationAction.navigateToExactCanvasRoi), manage(new StateBoundAction(navigationActions.createTypedAction(NavigationAction.zoomInToLayerAtLocation), "user")), selectionBinding, host));
					// B, F and Space are bound without modifiers (0) to history back, history
					// forward and toggle zoom-to-fit-slide.
					manage(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0), navigationActions.createEnumAction(NavigationAction.historyBackwards)));
					manage(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0), navigationActions.createEnumAction(NavigationAction.historyForwards)));
					manage(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), navigationActions.createEnumAction(NavigationAction.toggleZoomToFitSlide)));
					manage(host.bindRequest(manage(new NavigationStateSource(model))));
					// Lets the shared tool coordinator drive this view's action set, using its
					// tracker and the component-wide repeat timer.
					manage(toolCoordinator.register(host, navigationActions.getTracker(), repeatTimer));
					// Feeds setViewport from the viewport size, the maximum pixel count and the
					// displayed slide.
					manage(new DisplaySizeAdjuster(cHost.getViewportSize(), cHost.getMaxPixelCount(), host.getSlideDescription(), navigationActions.createTypedAction(NavigationAction.setViewport)));
					// Policies are bound in the order slide, width, document, previous, bottom and
					// deepest. The document policy pairs fit-width with the host's own
					// moveCanvasCenterTo action instead of one from navigationActions.
					manage(host.bindInitialViewPolicy(manage(new ActionManagerViewPolicy("slide", navigationActions.createEnumAction(NavigationAction.zoomToFitSlide)))));
					manage(host.bindInitialViewPolicy(manage(new ActionManagerViewPolicy("width", navigationActions.createEnumAction(NavigationAction.zoomToFitWidth)))));
					manage(host.bindInitialViewPolicy(manage(new DocumentViewPolicy(navigationActions.createEnumAction(NavigationAction.zoomToFitWidth), host.getAction(NavigationAction.moveCanvasCenterTo)))));
					manage(host.bindInitialViewPolicy(manage(new PreviousViewPolicy(model))));
					manage(host.bindInitialViewPolicy(manage(new BottomViewPolicy(navigationActions.createEnumAction(NavigationAction.zoomToBottom)))));
					manage(host.bindInitialViewPolicy(deepest));
					// Registers this view's model and viewport with the synced-navigation
					// component built by ViewComponent.
					manage(syncedComponent.register(model, cHost.getViewport()));
				}

				@Override
				protected SlideListener createSlideListener(MapView componentName) {
					// Only a map view named "thumbnailmap" gets the thumbnail binding; every other
					// name falls back to the base behaviour.
					if ("thumbnailmap".equals(componentName.getName())) {
						return new ThumbnailMapComponent(navigationActions, componentName);
					} else {
						return super.createSlideListener(componentName);
					}
				}

				@Override
				protected Registration createNamedListener(String sourceName, Condition condition) {
					// Named listeners are resolved directly against this view's action set; only
					// the condition is consulted.
					return navigationActions.resolve(condition);
				}

				@Override
				protected Registration createListener(ObservationSource source) {
					// Incoming collaboration updates are applied through navigateToRawState
					// against this view's model.
					return source.subscribe(manage(new CollaborationNavigationSync(requireMdsdpModel(), navigationActions.createTypedAction(NavigationAction.navigateToRawState))));
				}

				public class ThumbnailMapComponent extends SlideListenerBase {
					public ThumbnailMapComponent(ActionBuilder<NavigationAction> actions, MapView componentName) {
						// Binds the thumbnail map view to moveCanvasCenterTo. Both the binder and
						// the binding it returns are managed.
						manage(manage(new ThumbnailMapBinder(actions.createTypedAction(NavigationAction.moveCanvasCenterTo))).bind(componentName));
					}
				}

				@Override
				protected void onSlideChanged(final DisplayedSlideDescription description, Media media) {
					final PropertyModel<NavigationParameter> model = requireMdsdpModel();
					if (model.getValue(NavigationParameter.virtualLayerParam) == MetadataFactory.NO_LAYER) {
						model.applyChange(new PropertyChange<NavigationParameter>() {
							@Override
							public void apply(PropertyEditor<NavigationParameter> editor) {
								editor.setProperty(NavigationParameter.virtualLayerParam, ((Level) description.getMetadata().getTopTileLevel()).getValue());
							}
						});
					} else {
						model.applyChange(new PropertyChange<NavigationParameter>() {
							@Override
							public void apply(PropertyEditor<NavigationParameter> editor) {
								Metadata metadata = description.getMetadata();
								// Reads the layer through the editor, so the value comes from
								// inside this change rather than from the model before it.
								Layer layer = (Layer) editor.getValue((PropertyRef) NavigationParameter.virtualLayerParam);
								editor.setProperty(NavigationParameter.virtualLayerParam,
										LayerFactory.create(layer.getSize(), SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST, metadata).withNode(layer.getNode()));
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Protected hook for the memory condition that every view's action set receives as memoryOk.
	 */
	protected DestroyableValueSource<Boolean> createMemoryCondition() {
		return new ObservableValue<Boolean>() {
			// The free byte count is read fresh on every call. 419430400 is 400 × 1024 × 1024, and
			// the test is strict, so exactly 400 MiB free yields false.
			public Boolean isMemoryAvailable() {
				// more than 400 MiB free
				return MemoryMonitor.getInstance().getFreeBytes() > 419430400L;
			}

			@Override
			public Boolean get2() {
				return isMemoryAvailable();
			}
		};
	}

	/**
	 * Protected hook that ViewComponent calls once. The default delegates to
	 * NavigationActionSet.create.
	 */
	protected NavigationModelFactory createModelFactory() {
		return new DefaultNavigationModelFactory();
	}

	private static class DefaultNavigationModelFactory implements NavigationModelFactory {
		@Override
		public NavigationActionSet createModel(PropertyModel<NavigationParameter> container, PropertyContainer<GlobalNavigationParameter> globalProperties, ValueGetter<Boolean> enabledSource, ValueSource2<Boolean> memoryOk,
				HistoryNavigator backHistory, HistoryNavigator forwardHistory, HistoryRecorder historyRecorder, ValueSource2<DisplayedSlideDescription> slideSource, ValueSource2<InteractiveImageDisplayContext.State> source, ValueSource2<PixelDimension> pixelSource) {
			// Passes every argument straight through in the same order.
			return NavigationActionSet.create(container, globalProperties, enabledSource, memoryOk, backHistory, forwardHistory, historyRecorder, slideSource, source, pixelSource);
		}
	}
}
