/*
 * Applies one unbounded zoom step with no location, stepping in when the flag reads true and out
 * when it reads false.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ConditionalNavigationAction extends NavigationStepAction
{
    private final ValueGetter<Boolean> enabledFlag;


    ConditionalNavigationAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        // The flag is queried at run time rather than captured at construction, so one instance
        // serves both directions.
        if (enabledFlag.get2())
            NavigationOps.zoomInStep(editor);
        else
            NavigationOps.zoomOutStep(editor);
    }
}
