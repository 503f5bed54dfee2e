/*
 * Sets zoom from a given scale: with the flag true it calls zoomToScale, otherwise setZoom,
 * reading the flag again on every trigger.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ZoomAction extends NavigationValueAction<Double>
{
    private final ValueGetter<Boolean> enabledFlag;


    ZoomAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void apply(Double scale, PropertyEditor<NavigationParameter> editor)
    {
        // Both branches receive the same scale value unchanged.
        if (enabledFlag.get2())
            NavigationOps.zoomToScale(scale, editor);
        else
            NavigationOps.setZoom(scale, editor);
    }
}
