package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommClientFactory;

/**
 * What a component sees of the viewer application: its settings and services, and the places where it
 * registers its actions, values and views.
 */
public interface ComponentContext extends ErrorHandler {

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
     * Makes the action available to the whole viewer.
     */
    Registration registerAction(ActionHandler action);

    /**
     * Makes the typed action available to the whole viewer.
     */
    Registration registerTypedAction(TypedActionContext<?> action);

    MediaCommClientFactory getMediaCommFactory();

    /**
     * @return the background executor
     */
    ExecutableSink getExecutor();
}
