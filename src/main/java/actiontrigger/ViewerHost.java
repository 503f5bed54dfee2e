package actiontrigger;

import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;

/**
 * What hosts the viewports: the viewer application with its services.
 */
public interface ViewerHost {

    ProducerFactory getProducerFactory();

    EventSource getEvents();

    EventBus getEventBus();
}
