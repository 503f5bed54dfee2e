package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;

import java.awt.Frame;

import javax.swing.JComponent;

/**
 * A viewport of the viewer's grid, in which a slide is shown.
 */
public interface MediaSlot extends SlideViewContext, ModelRef {

    ViewerScope getScope();

    ViewerHost getHost();

    /**
     * Adds a resizable tool window to the viewport.
     */
    Registration addNamedWindow(String name, JComponent component, WindowInfo windowInfo, ActionHandler handler,
                                TypedActionContext<PixelDimension> resizeAction);

    JComponent getViewportComponent();

    /**
     * @return the window that holds the viewport, or null
     */
    Frame getFrame();

    /**
     * @return the size of the viewport's image area
     */
    ValueSource2<PixelDimension> getMediaSource();

    /**
     * @return the size in bytes of the coarsest level that the producers of the viewport make
     */
    ValueSource2<Long> getIdSource();

    ProducerFactory getProvider();

    ViewportMode getMode();
}
