/*
 * Applies one bounded zoom step with no location; the flag, read on each run, selects bounded zoom
 * in when true and bounded zoom out when false.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ConditionalNavigateAction extends NavigationStepAction
{
    private final ValueGetter<Boolean> enabledFlag;


    ConditionalNavigateAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        // Nothing about the flag is stored, so the choice is made fresh on each trigger.
        if (enabledFlag.get2())
            NavigationOps.zoomInBounded(editor);
        else
            NavigationOps.zoomOutBounded(editor);
    }
}
