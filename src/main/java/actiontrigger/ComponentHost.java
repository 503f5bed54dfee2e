package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;

import javax.swing.JComponent;

/**
 * What a component sees of one viewport.
 */
public interface ComponentHost extends WindowOwner {

    ComponentContext getContext();

    MediaSlot getViewport();

    /**
     * @return the size of the viewport's image area
     */
    ValueSource2<PixelDimension> getViewportSize();

    /**
     * @return the most pixels the viewport's image may have
     */
    ValueSource2<Long> getMaxPixelCount();

    /**
     * Adds a resizable tool window to the viewport, at the place its name has there.
     *
     * @return removes it
     */
    Registration addNamedWindow(String name, JComponent component, WindowInfo windowInfo, ActionHandler handler,
            TypedActionContext<PixelDimension> ctx);
}
