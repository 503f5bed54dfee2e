package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.viewer.collaboration.CollaborationSession;
import com.quatetix.mscope.viewer.context.application.impl.ViewerGrid;
import com.quatetix.mscope.viewer.lifecycle.Lifecycle;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * What a component sees of the viewer application: its settings and services, and the places where it
 * registers its actions, values and views. As a view it is the root of the tree of views: it follows the
 * active viewport, and so the view shown in it.
 */
public interface ComponentContext extends SlideViewContext, ViewerHost, ActionButtonHost {

    ViewerConfig getConfiguration();

    /**
     * @return where the component reports problems for the user
     */
    EventSource getLogger();

    /**
     * Makes the value the media set of the viewer.
     */
    Registration registerValue(ValueSource2<MediaSetView> mediaSet);

    /**
     * @return the media set of the viewer
     */
    ValueSource2<MediaSetView> getMediaSetSource();

    /**
     * Makes the action available to the whole viewer.
     */
    Registration registerAction(ActionHandler action);

    /**
     * Makes the typed action available to the whole viewer.
     */
    Registration registerTypedAction(TypedActionContext<?> action);

    /**
     * @return the client of the media-comm services
     */
    MediaCommunication getMediaCommService();

    /**
     * @return the collaboration session the parts of the components share their state in
     */
    CollaborationSession getCollaboration();

    /**
     * @return values kept for each view of the tree, each made by the bindable; the value of a viewport
     *         follows its selected view, the value of the viewer its active viewport
     */
    <V> ValueCache<SlideViewContext, V> createCache(Bindable<V, ?> bindable);

    /**
     * @return the active viewport
     */
    ValueSource2<ModelRef> getActiveViewport();

    /**
     * @return the viewports of the viewer
     */
    ValueSource2<ViewerGrid> getOpenMediaSource();

    /**
     * @return true where the viewports zoom freely, false where they zoom from one pyramid level to the next
     */
    ValueGetter<Boolean> getZoomSource();

    /**
     * Runs the action when the key stroke is typed anywhere in the viewer.
     */
    Registration addKeyBinding(KeyStroke stroke, ActionHandler action);

    /**
     * Adds a tool window to the viewer.
     */
    Registration addWindow(String name, JComponent component, WindowInfo info, ActionHandler action);

    /**
     * @return the left sidebar
     */
    Lifecycle getSidebar();

    /**
     * @return the right sidebar, of the tools
     */
    Lifecycle getToolsSidebar();

    /**
     * @return the component over which the viewer's dialogs open
     */
    Component getParentComponent();

    /**
     * Shows the text in the status bar while it is registered.
     */
    Registration addMenuItem(String id, ValueSource2<String> text);

    /**
     * @return the format of distances on the slide shown in the active viewport
     */
    NumberFormat getFormatting();

    /**
     * @return the slide shown for a media, where a view shows it, else null
     */
    ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>> getDisplayedSlides();
}
