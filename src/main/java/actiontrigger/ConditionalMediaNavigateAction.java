/*
 * Zooms around a given pixel location with the bounded zoom operations, picking bounded zoom in
 * when the flag reads true and bounded zoom out when it reads false.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ConditionalMediaNavigateAction extends NavigationValueAction<PixelLocation>
{
    private final ValueGetter<Boolean> enabledFlag;


    ConditionalMediaNavigateAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void apply(PixelLocation location, PropertyEditor<NavigationParameter> editor)
    {
        // The flag is queried on each run rather than cached, so the direction follows its current
        // value.
        if (enabledFlag.get2())
            NavigationOps.zoomInBoundedAt(location, editor);
        else
            NavigationOps.zoomOutBoundedAt(location, editor);
    }
}
