/*
 * Builds the registry that binds each navigation action key to an action that edits the shared
 * navigation model. The static factory creates the shared conditions and places them in one
 * disposable container, which becomes the registry context. It then passes every entry its own
 * list of conditions. Every entry except setViewport and navigateToLayer lists the composite
 * tracker, and resolve subscribes further conditions to that tracker. The constructor is private,
 * so instances come only from create.
 */
package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.viewer.component.navigation.Direction;
import com.quatetix.mscope.viewer.component.navigation.GlobalNavigationParameter;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * The unchecked suppression covers passing generic EnumNode instances through the varargs
 * constructor parameter.
 */
@SuppressWarnings("unchecked")
public class NavigationActionSet extends ActionRegistry<NavigationAction>
{
    /**
     * One composite instance is shared by the entries and returned by getTracker; it is not copied
     * per action.
     */
    private final CompositeCondition tracker;


    /**
     * Being private, this constructor only receives a container and tracker that create built
     * together.
     */
    private NavigationActionSet(Destroyable context, CompositeCondition tracker, EnumNode<NavigationAction>... alternateNodes)
    {
        super(context, alternateNodes);
        this.tracker = tracker;
    }


    public Condition getTracker()
    {
        return tracker;
    }


    /**
     * Returns the Registration produced by the tracker's own subscribe call.
     */
    public Registration resolve(Condition condition)
    {
        return tracker.subscribe(condition);
    }


    @SuppressWarnings("SuspiciousNameCombination")
    public static NavigationActionSet create(PropertyModel<NavigationParameter> navigationModel, PropertyContainer<GlobalNavigationParameter> globalModel,
        ValueGetter<Boolean> enabled, ValueSource2<Boolean> flagSource, HistoryNavigator backIsAvailable, HistoryNavigator forwardIsAvailable,
        HistoryRecorder history, ValueSource2<DisplayedSlideDescription> dimensionSource, ValueSource2<InteractiveImageDisplayContext.State> stateSource,
        ValueSource2<PixelDimension> pixelDimensionSource)
    {
        // Conditions created here are added to this container, which is passed as the registry
        // context, so they are owned in one place rather than by each action.
        ComponentDisposables registrations = new ComponentDisposables();
        CompositeCondition tracker = registrations.add(new CompositeCondition());
        // Built from flagSource and listed only on the three rotation entries and on the
        // zoomToBottom, zoomToFitWidth and toggleBottomZoom entries.
        Condition negatedFlag = registrations.add(new NegatedFlagRule(flagSource));
        // Combines the displayed slide description with the pixel dimension source; only the same
        // three slide entries that use the negated flag list it.
        Condition slideDimensionAvailable = registrations.add(new SlideDimensionCondition(dimensionSource, pixelDimensionSource));

        // Built from the image display state and listed on most entries; the four zoom step and
        // zoom-at-location entries, the four layer entries, and the setViewport and
        // navigateToLayer entries omit it.
        Condition isViewerState = registrations.add(new ImageStateListener(stateSource));


        // Each of the four directional entries builds its own instance with listeners on both
        // models. The flag-driven entries read enabled at run time: zoomIn steps unbounded,
        // zoomOut steps bounded, and navigateToCanvasRoi either fits or fills. zoomInToLayer runs
        // one unbounded zoom-out step and zoomOutToLayer runs a bounded one. The +1 and -1
        // rotation steps and the setViewport and navigateToLayer entries get no history recorder,
        // and the last two also get no conditions. historyBackwards receives backIsAvailable first
        // and historyForwards receives forwardIsAvailable first.
        return new NavigationActionSet(registrations, tracker,
            // directional navigation
            new DirectionalNavigation(NavigationAction.moveUp, Direction.UP, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.moveRight, Direction.RIGHT, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.moveDown, Direction.DOWN, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.moveLeft, Direction.LEFT, navigationModel, globalModel, history, tracker, isViewerState),

            // absolute navigation
            new TypedAction<>(NavigationAction.moveCanvasCenterTo, new RelativeLocationNavigation(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.moveCanvasCenterBy, new ViewportNavigation(navigationModel, globalModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.moveImageCenterTo, new RelativeLocationNavigationAlt(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.rotate, new ParameterValueAction<>(NavigationParameter.rotationParam, navigationModel, history),
                tracker, isViewerState, negatedFlag),
            new EnumAction<>(NavigationAction.rotationIncr, new RotationStepAction(1, navigationModel),
                tracker, isViewerState, negatedFlag),
            new EnumAction<>(NavigationAction.rotationDecr, new RotationStepAction(-1, navigationModel),
                tracker, isViewerState, negatedFlag),

            // flag dependent navigation
            new EnumAction<>(NavigationAction.zoomIn, new ConditionalNavigationAction(navigationModel, enabled, history),
                tracker),
            new TypedAction<>(NavigationAction.zoomInAtLocation, new ConditionalMediaAction(navigationModel, enabled, history),
                tracker),
            new EnumAction<>(NavigationAction.zoomOut, new ConditionalNavigateAction(navigationModel, enabled, history),
                tracker),
            new TypedAction<>(NavigationAction.zoomOutAtLocation, new ConditionalMediaNavigateAction(navigationModel, enabled, history),
                tracker),

            // simple navigation
            new EnumAction<>(NavigationAction.zoomInToLayer, new NavigateBackAction(navigationModel, history),
                tracker),
            new TypedAction<>(NavigationAction.zoomInToLayerAtLocation, new MediaNavigationC(navigationModel, history),
                tracker),
            new EnumAction<>(NavigationAction.zoomOutToLayer, new NavigateForwardAction(navigationModel, history),
                tracker),
            new TypedAction<>(NavigationAction.zoomOutToLayerAtLocation, new MediaNavigationD(navigationModel, history),
                tracker),
            new EnumAction<>(NavigationAction.zoomToFitSlide, new ResetSlideAction(navigationModel, history),
                tracker, isViewerState),

            // slide tracker
            new EnumAction<>(NavigationAction.toggleZoomToFitSlide, new SlideTrackingAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.zoomToMagnificationLevel, new ViewStateAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.zoomToMagnificationIndex, new ZoomAction(navigationModel, enabled, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.zoomToMagnification, new ZoomLevelAction(navigationModel, enabled, history),
                tracker, isViewerState),

            new EnumAction<>(NavigationAction.zoomToBottom, new OptionalSlideAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.zoomToFitWidth, new SlideRefreshAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.toggleBottomZoom, new ViewLayerSwitchAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.zLevelAbove, new ZLevelAboveAction(navigationModel, history),
                tracker, isViewerState),
            new EnumAction<>(NavigationAction.zLevelBelow, new ZLevelBelowAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.zLevel, new ZLevelAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.zLevelIndex, new ZLevelIndexAction(navigationModel, history),
                tracker, isViewerState),

            new TypedAction<>(NavigationAction.navigateToImageRoi, new MediaNavigationB(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.navigateToCanvasRoi, new ConditionalMediaNavigation(navigationModel, enabled, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.navigateToExactCanvasRoi, new MediaNavigationA(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.navigateToRawState, new ScaledLocationNavigation(navigationModel, history),
                tracker, isViewerState),


            new TypedAction<>(NavigationAction.setViewport, new ValuePropertyCommand<>(NavigationParameter.viewportParam, navigationModel)),
            new TypedAction<>(NavigationAction.navigateToLayer, new ValuePropertyCommand<>(NavigationParameter.virtualLayerParam, navigationModel)),

            // history navigation
            new HistoryNavigationAction(NavigationAction.historyBackwards, navigationModel,
                backIsAvailable, forwardIsAvailable, tracker, isViewerState),
            new HistoryNavigationAction(NavigationAction.historyForwards, navigationModel,
                forwardIsAvailable, backIsAvailable, tracker, isViewerState)
        );
    }
}
