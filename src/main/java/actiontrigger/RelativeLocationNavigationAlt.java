/*
 * Takes a relative location and applies it with the setLocation operation, where the sibling
 * relative-location action pans to it instead.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class RelativeLocationNavigationAlt extends NavigationValueAction<RelativeLocation>
{
    RelativeLocationNavigationAlt(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(RelativeLocation value, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.setLocation(value, editor);
    }
}
