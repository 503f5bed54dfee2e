package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;

import javax.swing.JComponent;

/**
 * What a component sees of one view of a viewport, in which one media at a time is shown: the media and
 * its slide, and the image display it is drawn in.
 */
public interface SlideContext extends InteractiveImageDisplayContext {

    ComponentHost getHost();

    SlideViewContext getView();

    /**
     * @return the view's action for the key
     */
    <T> TypedActionContext<T> getAction(ValueAction<T> key);

    /**
     * @return the media shown in the view
     */
    ValueSource2<Media> getCurrentMedia();

    /**
     * @return the media the viewer was started with, or {@link MediaReference#EMPTY}
     */
    MediaReference getMediaReference();

    /**
     * @return the slide shown in the view
     */
    ValueSource2<DisplayedSlideDescription> getSlideDescription();

    /**
     * @return the frame drawn in the view
     */
    ValueSource2<Frame2> getFrame();

    /**
     * @return the images of the slide shown
     */
    ValueSource2<ImageSelection> getImageSelection();

    /**
     * Has the images of the slide that the source names shown.
     *
     * @return shows the default images again
     */
    Registration bindImageSelection(ValueSource2<ImageSelection> source);

    /**
     * Has the part of the slide that the source names shown.
     *
     * @return shows the whole slide again
     */
    Registration bindRequest(ValueSource2<ImageRequest> source);

    /**
     * @return the part of the slide shown
     */
    ValueSource2<ImageRequest> getRequest();

    /**
     * Offers a way to show a slide when it is loaded; the viewer's configuration names the one used.
     *
     * @return withdraws it
     */
    Registration bindInitialViewPolicy(InitialViewPolicy policy);

    /**
     * @return the gate through which a region of the view is selected, one selection at a time
     */
    SelectionGate getSelectionGate();

    /**
     * @return the component that draws the view
     */
    JComponent getComponent();

    /**
     * Adds a further view of the slide, such as the thumbnail map, to which the components add their parts.
     *
     * @return removes it
     */
    Registration addMapView(MapView map);

    /**
     * Has the watcher add its part to each further view of the slide, now and later.
     *
     * @return removes the parts
     */
    Registration watchMapViews(Mapper<MapView, ? extends Destroyable> watcher);
}
