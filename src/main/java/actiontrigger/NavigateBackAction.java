/*
 * Takes no input and performs one unbounded zoom-out step on the navigation model, the same call
 * the conditional step action makes when its flag is false.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class NavigateBackAction extends NavigationStepAction
{
    public NavigateBackAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.zoomOutStep(editor);
    }
}
