/*
 * Takes a pixel location and always runs the unbounded zoom out at it, which is the operation the
 * conditional location action uses when its flag is false.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class MediaNavigationC extends NavigationValueAction<PixelLocation>
{
    MediaNavigationC(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(PixelLocation location, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.zoomOutAt(location, editor);
    }
}
