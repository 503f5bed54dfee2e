/*
 * Turns an offset in screen pixels into a pan of the navigation. The global microscope-mode flag
 * is read again on each call, so a change of mode applies to the next pan.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.viewer.component.navigation.GlobalNavigationParameter;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Pans the view by an offset in screen pixels; in microscope mode the other way.
 */
class ViewportNavigation extends NavigationValueAction<PixelDimension>
{
    private final PropertyContainer<GlobalNavigationParameter> globalParams;

    ViewportNavigation(PropertyModel<NavigationParameter> targetModel,
        PropertyContainer<GlobalNavigationParameter> globalParams, HistoryRecorder history)
    {
        super(targetModel, history);
        this.globalParams = globalParams;
    }

    @Override
    protected void apply(PixelDimension offset, PropertyEditor<NavigationParameter> editor)
    {
        // In microscope mode both parts are negated: an offset of (10, -4) pans by (-10, 4).
        // Otherwise the offset is passed on unchanged.
        PixelDimension panOffset = globalParams.getValue(GlobalNavigationParameter.microscopeModeParam)
            ? new PixelDimension(-offset.getWidth(), -offset.getHeight()) : offset;
        NavigationOps.panByOffset(panOffset, editor);
    }
}
