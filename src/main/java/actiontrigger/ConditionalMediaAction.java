/*
 * Zooms the navigation model around a given pixel location, choosing the direction from a boolean
 * flag: true runs the unbounded zoom in at that location, and false runs the unbounded zoom out.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ConditionalMediaAction extends NavigationValueAction<PixelLocation>
{
    private final ValueGetter<Boolean> enabledFlag;


    ConditionalMediaAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void apply(PixelLocation location, PropertyEditor<NavigationParameter> editor)
    {
        // The flag is read on every apply, so a change to it takes effect on the next trigger.
        if (enabledFlag.get2())
            NavigationOps.zoomInAt(location, editor);
        else
            NavigationOps.zoomOutAt(location, editor);
    }
}
