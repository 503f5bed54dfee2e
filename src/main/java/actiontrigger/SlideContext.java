package actiontrigger;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * What a component sees of one view of a viewport, in which one media at a time is shown.
 */
public interface SlideContext {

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
}
