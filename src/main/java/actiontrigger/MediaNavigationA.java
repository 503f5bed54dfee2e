/*
 * Takes a rectangle and applies the fit-within operation to the navigation model; unlike the
 * conditional rectangle action, it reads no flag and does not skip the EMPTY rectangle.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class MediaNavigationA extends NavigationValueAction<DoubleRect>
{
    MediaNavigationA(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(DoubleRect rect, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.fitWithin(rect, editor);
    }
}
