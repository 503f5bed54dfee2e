/*
 * Binds one pan direction to a navigation action key and reports it active only while panning that
 * way is possible. The wrapped step action pans the model by one step, reversing the direction
 * when the global microscope-mode parameter is true. isActive applies the same reversal before
 * asking whether a pan is possible. Two listeners, one on the navigation container and one on the
 * global container, call notifyChanged on any change so that observers re-check availability.
 * destroy detaches both listeners.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.Direction;
import com.quatetix.mscope.viewer.component.navigation.GlobalNavigationParameter;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class DirectionalNavigation extends EnumAction<NavigationAction>
{
    private final Direction direction;
    private final PropertyContainer<NavigationParameter> navigationParams;
    private final PropertyContainer<GlobalNavigationParameter> globalParams;


    DirectionalNavigation(ActionKey<NavigationAction> trigger, Direction targetDirection,
        PropertyModel<NavigationParameter> parameterPropertyKeyTPropertyKey,
        PropertyContainer<GlobalNavigationParameter> microscopeModePropertyContainer,
        HistoryRecorder history, Condition... conditions)
    {
        // The wrapped step action receives the same direction, navigation model and global
        // container, so pan execution and isActive work from identical inputs.
        super(trigger, new DirectionalLocationAction(targetDirection, parameterPropertyKeyTPropertyKey, microscopeModePropertyContainer, history), conditions);
        direction = targetDirection;
        navigationParams = parameterPropertyKeyTPropertyKey;
        globalParams = microscopeModePropertyContainer;

        // register listeners
        navigationParams.addObserver(parameterListener);
        // Both listener fields are initialised by their declarations, which Java runs after
        // super() returns and before this body, so the listeners registered here are non-null.
        globalParams.addObserver(globalListener);
    }


    @Override
    public void destroy()
    {
        // Removal sits in the try block so that super.destroy in finally still runs if removing an
        // observer throws.
        try
        {
            // remove listeners
            globalParams.removeObserver(globalListener);
            globalListener = null;
            navigationParams.removeObserver(parameterListener);
            parameterListener = null;
        }
        finally
        {
            super.destroy();
        }
    }


    @Override
    public boolean isActive(String param)
    {
        // Example: with microscope mode on, a RIGHT binding checks whether panning LEFT is
        // possible, which matches what applyTo will do.
        Direction targetDirection = globalParams.getValue(GlobalNavigationParameter.microscopeModeParam) ? direction.opposite() : direction;
        // Pan availability is tested first; the base conditions are evaluated only if it passes.
        return NavigationOps.canPanDirection(targetDirection, navigationParams) && super.isActive(param);
    }


    private static class DirectionalLocationAction extends NavigationStepAction
    {
        private final Direction direction;
        private final PropertyContainer<GlobalNavigationParameter> globalParams;


        private DirectionalLocationAction(Direction targetDirection,
            PropertyModel<NavigationParameter> targetModel,
            PropertyContainer<GlobalNavigationParameter> microscopeModePropertyContainer,
            HistoryRecorder history)
        {
            super(targetModel, history);
            direction = targetDirection;
            globalParams = microscopeModePropertyContainer;
        }


        @Override
        protected void applyTo(PropertyEditor<NavigationParameter> editor)
        {
            // The microscope mode is read on each run, so toggling it changes the pan direction
            // without recreating the action.
            NavigationOps.panByDirection(globalParams.getValue(GlobalNavigationParameter.microscopeModeParam) ? direction.opposite() : direction, editor);
        }
    }


    private PropertyHolder<GlobalNavigationParameter> globalListener = new PropertyHolder<GlobalNavigationParameter>()
    {
        @Override
        public void onChanged(PropertyContainer<GlobalNavigationParameter> container,
            PropertyConditions<GlobalNavigationParameter> conditions)
        {
            notifyChanged();
        }
    };

    private PropertyHolder<NavigationParameter> parameterListener = new PropertyHolder<NavigationParameter>()
    {
        @Override
        public void onChanged(PropertyContainer<NavigationParameter> container,
            PropertyConditions<NavigationParameter> conditions)
        {
            notifyChanged();
        }
    };
}
