/*
 * Takes a rectangle and applies the fill-within operation to the navigation model, with no flag
 * and no early return for the EMPTY rectangle.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class MediaNavigationB extends NavigationValueAction<DoubleRect>
{
    MediaNavigationB(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(DoubleRect rect, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.fillWithin(rect, editor);
    }
}
