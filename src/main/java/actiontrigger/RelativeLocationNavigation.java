/*
 * Takes a relative location and hands it to the pan-to-location operation on the navigation model,
 * where the alternate class calls setLocation with the same input.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class RelativeLocationNavigation extends NavigationValueAction<RelativeLocation>
{
    RelativeLocationNavigation(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(RelativeLocation value, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.panToLocation(value, editor);
    }
}
