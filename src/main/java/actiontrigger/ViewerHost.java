package actiontrigger;

import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;

/**
 * What hosts the viewports: the viewer application with its services.
 */
public interface ViewerHost {

    ProducerFactory getProducerFactory();

    ViewerConfig getConfiguration();

    /**
     * @return the settings of the image producers: caches, executors and the memory they may use
     */
    ProviderSettings getProviderSettings();

    /**
     * @return the executor of the background work
     */
    ExecutableSink getExecutor();

    EventSource getEvents();

    EventBus getEventBus();
}
