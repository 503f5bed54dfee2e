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
import actiontrigger.RegistrationFactory;
import actiontrigger.ThumbnailMapBinder;
import actiontrigger.ToolCoordinator;
import actiontrigger.ValueCache;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource;
import actiontrigger.ValueSource2;
import actiontrigger.ViewHost;
import actiontrigger.ViewSpec;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.ValueListener;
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
import com.quatetix.mscope.viewer.component.ComponentView;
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

	public interface NavigationModelFactory {
		NavigationActionSet createModel(PropertyModel<NavigationParameter> container, PropertyContainer<GlobalNavigationParameter> globalProperties, ValueGetter<Boolean> enabledSource, ValueSource2<Boolean> memoryOk,
				HistoryNavigator backHistory, HistoryNavigator forwardHistory, HistoryRecorder recorder, ValueSource2<DisplayedSlideDescription> slideSource, ValueSource2<InteractiveImageDisplayContext.State> source, ValueSource2<PixelDimension> pixelSource);
	}

	static class ViewComponent extends ModelledComponent<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
		private final Timer repeatTimer = new Timer("Repeated Navigation Actions", true);
		private final SyncNavigationComponent syncedComponent;
		private final NavigationModelFactory modelFactory;
		private final ValueCache<SlideViewContext, ActionScope<NavigationAction>> actionSources;
		private final ToolCoordinator toolCoordinator;
		private final ValueSource2<Boolean> memoryOk;

		ViewComponent(ComponentContext ctx, NavigationComponent component) {
			super(spec, ctx, component);
			modelFactory = component.createModelFactory();
			memoryOk = register(component.createMemoryCondition());

			actionSources = ctx.createCache(new ActionHolder(NavigationAction.actionSet));
			ActionBuilder<GlobalNavigationAction> microscopeModeActions = register(GlobalNavigationAction.createFilter(getPropertyModel()));
			PropertyContainer<GlobalNavigationParameter> properties = (PropertyContainer<GlobalNavigationParameter>) getAsdpStore().createContainer(ctx);
			ActionBuilder<NavigationAction> navigationActions = actionSources.getValue(ctx);
			ValueSource2<DisplayedSlideDescription> slideSource = ctx.getSlideSource();
			register(ctx.createBinding("microscopeMode", microscopeModeActions.createEnumAction(GlobalNavigationAction.microscopeModeKey), register(new BoundValueHolder<>(GlobalNavigationParameter.microscopeModeParam, getPropertyModel()))));
			toolCoordinator = new ToolCoordinator(navigationActions);
			ZoomControlComponent zoomControl = register(new ZoomControlComponent(properties, slideSource, navigationActions, ctx.getZoomSource()));
			ZLevelControlProvider zLevelControl = register(new ZLevelControlProvider(properties, slideSource, navigationActions));
			RotationToolProvider rotationControl = register(new RotationToolProvider(properties, navigationActions));
			register(register(new NavigationToolPresenter(zoomControl, zLevelControl, rotationControl, toolCoordinator)).buildNavigationTool(ctx, navigationActions));
			syncedComponent = (SyncNavigationComponent) register((Destroyable) new SyncNavigationComponent(ctx.getZoomSource(), ctx.getSyncSource(), ctx.getSyncDelegate()));
			syncedComponent.buildMenu(ctx);
		}

		@Override
		protected Pair<ParameterModel<NavigationParameter>, Destroyable> createMdsdpModelPair(Pair<GlobalMediaIdentifier, SlideViewContext> sources) {
			final NavigationStateHolder holder = new NavigationStateHolder();
			registerListener(sources.first, new ValueListener<DisplayedSlideDescription>() {
				@Override
				public void onSlideChanged(final DisplayedSlideDescription description) {
					final MediaExtractOptions options = description.getDescriptor().getOptions();
					if (options != NavigationParameter.rotationParam.getDefaultValue()) {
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
			repeatTimer.cancel();
		}

		class ImageComponent extends ComponentWrapper<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
			ImageComponent(ComponentHost host) {
				super(host, ViewComponent.this);
			}

			@Override
			protected ComponentView createView(ViewHost host) {
				return new NavigationImageView(host);
			}

			class NavigationImageView extends ComponentBase<NoDataParameter, GlobalNavigationParameter, NoDataParameter, NoDataParameter, NavigationParameter> {
				private final NavigationActionSet navigationActions;

				NavigationImageView(final ViewHost host) {
					super(spec, host, ImageComponent.this);

					ComponentHost cHost = host.getHost();
					ComponentContext ctx = cHost.getContext();

					ValueSource2<DisplayedSlideDescription> slideSource = host.getSlideSource();

					PropertyModel<NavigationParameter> model = requireMdsdpModel();
					HistoryNavigator backSource = register(new HistoryNavigatorImpl(slideSource));
					HistoryNavigator forwardSource = register(new HistoryNavigatorImpl(slideSource));
					HistoryRecorderImpl recorder = new HistoryRecorderImpl(backSource, forwardSource);
					navigationActions = register(modelFactory.createModel(model, getPropertyModel(), ctx.getZoomSource(), memoryOk, backSource, forwardSource, recorder, host.getSlideSource(), host.getImageStateSource(), new BoundValueHolder<>(NavigationParameter.viewportParam, model)));
					register(actionSources.bindValue(host, navigationActions));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.navigateToCanvasRoi)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.navigateToImageRoi)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.zoomToMagnificationIndex)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.zLevel)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.moveCanvasCenterTo)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.moveImageCenterTo)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.rotate)));
					register(host.bind(navigationActions.createEnumAction(NavigationAction.navigateToRawState)));
					InitialViewPolicy deepest = register(new DeepestViewPolicy(slideSource, cHost.getViewportSize(), navigationActions.createEnumAction(NavigationAction.navigateToLayer)));
					final NavigationMapper navigationMapper = new NavigationMapper(navigationActions.createEnumAction(NavigationAction.moveCanvasCenterToLocation));
					// begin creating selection
					final RegistrationFactory<ActionBuilder<SelectionAction>> selectionBinding = new RegistrationFactory<ActionBuilder<SelectionAction>>() {
						@Override
						public Registration create(ActionBuilder<SelectionAction> value) {
							return host.bind(new NavigationMouseListener(navigationActions, value, navigationMapper, ctx.getPreferences().isZoomClickInverted()));
						}
					};
					register(Selector.createSelector(navigationActions.createEnumAction(NavigationAction.navigateToExactCanvasRoi), register(new StateBoundAction(navigationActions.createEnumAction(NavigationAction.zoomInToLayerAtLocation), "user")), selectionBinding, host));
					register(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0), navigationActions.createEnumAction(NavigationAction.historyBackwards)));
					register(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0), navigationActions.createEnumAction(NavigationAction.historyForwards)));
					register(host.bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), navigationActions.createEnumAction(NavigationAction.toggleZoomToFitSlide)));
					register(host.bind(register(new NavigationStateSource(model))));
					register(toolCoordinator.register(host, navigationActions.getTracker(), repeatTimer));
					register(new DisplaySizeAdjuster(cHost.getViewportSize(), cHost.getMaxPixelCount(), host.getSlideSource(), navigationActions.createEnumAction(NavigationAction.setViewport)));
					register(host.bind(register(new ActionManagerViewPolicy("slide", navigationActions.createEnumAction(NavigationAction.zoomToFitSlide)))));
					register(host.bind(register(new ActionManagerViewPolicy("width", navigationActions.createEnumAction(NavigationAction.zoomToFitWidth)))));
					register(host.bind(register(new DocumentViewPolicy(navigationActions.createEnumAction(NavigationAction.zoomToFitWidth), host.createTypedAction(NavigationAction.moveCanvasCenterTo)))));
					register(host.bind(register(new PreviousViewPolicy(model))));
					register(host.bind(register(new BottomViewPolicy(navigationActions.createEnumAction(NavigationAction.zoomToBottom)))));
					register(host.bind(deepest));
					register(syncedComponent.register(model, cHost));
				}

				@Override
				protected SlideListener createThumbnailComponent(ViewSpec componentName) {
					if ("thumbnailmap".equals(componentName.getName())) {
						return new ThumbnailMapComponent(navigationActions, componentName);
					} else {
						return super.createThumbnailComponent(componentName);
					}
				}

				@Override
				protected Registration getMediaForSource(String sourceName, Condition condition) {
					return navigationActions.resolve(condition);
				}

				@Override
				protected Registration resolveImageState(ObservationSource source) {
					return source.subscribe(register(new CollaborationNavigationSync(requireMdsdpModel(), navigationActions.createEnumAction(NavigationAction.navigateToRawState))));
				}

				public class ThumbnailMapComponent extends SlideListenerBase {
					public ThumbnailMapComponent(ActionBuilder<NavigationAction> actions, ViewSpec componentName) {
						register(register(new ThumbnailMapBinder(actions.createEnumAction(NavigationAction.moveCanvasCenterTo))).bind(componentName));
					}
				}

				@Override
				protected void onSlideChanged(final DisplayedSlideDescription description, Media media) {
					final PropertyModel<NavigationParameter> model = requireMdsdpModel();
					if (model.getProperty(NavigationParameter.virtualLayerParam) == MetadataFactory.NO_METADATA) {
						model.applyChange(new PropertyChange<NavigationParameter>() {
							@Override
							public void apply(PropertyEditor<NavigationParameter> editor) {
								editor.setProperty(NavigationParameter.virtualLayerParam, ((Level) description.getMetadata().getLevel()).getValue());
							}
						});
					} else {
						model.applyChange(new PropertyChange<NavigationParameter>() {
							@Override
							public void apply(PropertyEditor<NavigationParameter> editor) {
								Metadata metadata = description.getMetadata();
								Layer layer = (Layer) editor.getProperty((PropertyRef) NavigationParameter.virtualLayerParam);
								editor.setProperty(NavigationParameter.virtualLayerParam,
										metadata.withLayer(LayerFactory.create(layer.getLayerSize().getDimension(), SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST, metadata), layer.getZLevelIndex()));
							}
						});
					}
				}
			}
		}
	}

	protected ValueSource<Boolean> createMemoryCondition() {
		return new ObservableValue<Boolean>() {
			public Boolean isMemoryAvailable() {
				// more than 400 MiB free
				return MemoryMonitor.getInstance().getFreeBytes() > 419430400L;
			}

			@Override
			public Boolean get() {
				return isMemoryAvailable();
			}
		};
	}

	protected NavigationModelFactory createModelFactory() {
		return new DefaultNavigationModelFactory();
	}

	private static class DefaultNavigationModelFactory implements NavigationModelFactory {
		@Override
		public NavigationActionSet createModel(PropertyModel<NavigationParameter> container, PropertyContainer<GlobalNavigationParameter> globalProperties, ValueGetter<Boolean> enabledSource, ValueSource2<Boolean> memoryOk,
				HistoryNavigator backHistory, HistoryNavigator forwardHistory, HistoryRecorder historyRecorder, ValueSource2<DisplayedSlideDescription> slideSource, ValueSource2<InteractiveImageDisplayContext.State> source, ValueSource2<PixelDimension> pixelSource) {
			return NavigationActionSet.create(container, globalProperties, enabledSource, memoryOk, backHistory, forwardHistory, historyRecorder, slideSource, source, pixelSource);
		}
	}
}
