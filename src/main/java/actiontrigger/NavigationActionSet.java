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

@SuppressWarnings("unchecked")
public class NavigationActionSet extends ActionRegistry<NavigationAction>
{
    private final CompositeCondition tracker;


    private NavigationActionSet(Destroyable context, CompositeCondition tracker, EnumNode<NavigationAction>... alternateNodes)
    {
        super(context, alternateNodes);
        this.tracker = tracker;
    }


    public Condition getTracker()
    {
        return tracker;
    }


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
        ComponentDisposables registrations = new ComponentDisposables();
        CompositeCondition tracker = registrations.register(new CompositeCondition());
        Condition negatedFlag = registrations.register(new NegatedFlagRule(flagSource));
        Condition slideDimensionAvailable = registrations.register(new SlideDimensionCondition(dimensionSource, pixelDimensionSource));

        Condition isViewerState = registrations.register(new ImageStateListener(stateSource));


        return new NavigationActionSet(registrations, tracker,
            // directional navigation
            new DirectionalNavigation(NavigationAction.PAN_UP, Direction.UP, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.PAN_RIGHT, Direction.RIGHT, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.PAN_DOWN, Direction.DOWN, navigationModel, globalModel, history, tracker, isViewerState),
            new DirectionalNavigation(NavigationAction.PAN_LEFT, Direction.LEFT, navigationModel, globalModel, history, tracker, isViewerState),

            // absolute navigation
            new TypedAction<>(NavigationAction.PAN_TO_LOCATION, new RelativeLocationNavigation(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.NAVIGATE_VIEWPORT, new ViewportNavigation(navigationModel, globalModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.SET_LOCATION, new RelativeLocationNavigationAlt(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.SET_ROTATION, new ParameterValueAction<>(NavigationParameter.rotationParam, navigationModel, history),
                tracker, isViewerState, negatedFlag),
            new EnumAction<>(NavigationAction.ROTATE_FORWARD, new RotationStepAction(1, navigationModel),
                tracker, isViewerState, negatedFlag),
            new EnumAction<>(NavigationAction.ROTATE_BACKWARD, new RotationStepAction(-1, navigationModel),
                tracker, isViewerState, negatedFlag),

            // flag dependent navigation
            new EnumAction<>(NavigationAction.CONDITIONAL_ZOOM_STEP, new ConditionalNavigationAction(navigationModel, enabled, history),
                tracker),
            new TypedAction<>(NavigationAction.CONDITIONAL_ZOOM_AT, new ConditionalMediaAction(navigationModel, enabled, history),
                tracker),
            new EnumAction<>(NavigationAction.CONDITIONAL_ZOOM_BOUNDED, new ConditionalNavigateAction(navigationModel, enabled, history),
                tracker),
            new TypedAction<>(NavigationAction.CONDITIONAL_ZOOM_BOUNDED_AT, new ConditionalMediaNavigateAction(navigationModel, enabled, history),
                tracker),

            // simple navigation
            new EnumAction<>(NavigationAction.ZOOM_OUT_STEP, new NavigateBackAction(navigationModel, history),
                tracker),
            new TypedAction<>(NavigationAction.ZOOM_OUT_AT, new MediaNavigationC(navigationModel, history),
                tracker),
            new EnumAction<>(NavigationAction.ZOOM_OUT_BOUNDED, new NavigateForwardAction(navigationModel, history),
                tracker),
            new TypedAction<>(NavigationAction.ZOOM_OUT_BOUNDED_AT, new MediaNavigationD(navigationModel, history),
                tracker),
            new EnumAction<>(NavigationAction.RESET_SLIDE, new ResetSlideAction(navigationModel, history),
                tracker, isViewerState),

            // slide tracker
            new EnumAction<>(NavigationAction.SLIDE_TRACKING, new SlideTrackingAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.VIEW_STATE, new ViewStateAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.ZOOM, new ZoomAction(navigationModel, enabled, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.ZOOM_LEVEL, new ZoomLevelAction(navigationModel, enabled, history),
                tracker, isViewerState),

            new EnumAction<>(NavigationAction.OPTIONAL_SLIDE, new OptionalSlideAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.REFRESH_SLIDE, new SlideRefreshAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.SWITCH_VIEW_LAYER, new ViewLayerSwitchAction(navigationModel, history),
                tracker, isViewerState, slideDimensionAvailable, negatedFlag),
            new EnumAction<>(NavigationAction.Z_LEVEL_ABOVE, new ZLevelAboveAction(navigationModel, history),
                tracker, isViewerState),
            new EnumAction<>(NavigationAction.Z_LEVEL_BELOW, new ZLevelBelowAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.SET_Z_LEVEL, new ZLevelAction(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.SET_Z_LEVEL_INDEX, new ZLevelIndexAction(navigationModel, history),
                tracker, isViewerState),

            new TypedAction<>(NavigationAction.FILL_WITHIN, new MediaNavigationB(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.CONDITIONAL_FIT_WITHIN, new ConditionalMediaNavigation(navigationModel, enabled, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.FIT_WITHIN, new MediaNavigationA(navigationModel, history),
                tracker, isViewerState),
            new TypedAction<>(NavigationAction.SCALED_LOCATION, new ScaledLocationNavigation(navigationModel, history),
                tracker, isViewerState),


            new TypedAction<>(NavigationAction.SET_VIEWPORT, new ValuePropertyCommand<>(NavigationParameter.viewportParam, navigationModel)),
            new TypedAction<>(NavigationAction.SET_VIRTUAL_LAYER, new ValuePropertyCommand<>(NavigationParameter.virtualLayerParam, navigationModel)),

            // history navigation
            new HistoryNavigationAction(NavigationAction.HISTORY_BACK, navigationModel,
                backIsAvailable, forwardIsAvailable, tracker, isViewerState),
            new HistoryNavigationAction(NavigationAction.HISTORY_FORWARD, navigationModel,
                forwardIsAvailable, backIsAvailable, tracker, isViewerState)
        );
    }
}
