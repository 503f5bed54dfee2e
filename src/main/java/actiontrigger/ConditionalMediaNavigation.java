/*
 * Moves the view onto a rectangle, fitting it to the viewport when the flag reads true and filling
 * within it when the flag reads false.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ConditionalMediaNavigation extends NavigationValueAction<DoubleRect>
{
    private final ValueGetter<Boolean> enabledFlag;


    ConditionalMediaNavigation(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void apply(DoubleRect rect, PropertyEditor<NavigationParameter> editor)
    {
        // This is a reference check against the shared EMPTY constant: that rectangle returns
        // before the flag is read, leaving the editor untouched.
        if (rect == DoubleRect.EMPTY) return;
        if (enabledFlag.get2())
            NavigationOps.fitToViewport(rect, editor);
        else
            NavigationOps.fillWithin(rect, editor);
    }
}
