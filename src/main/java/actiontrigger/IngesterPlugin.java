package actiontrigger;

import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;
import com.quatetix.mscope.common.util.lifecycle.Configurable;

import java.util.Map;

/**
 * <p/>
 * Basic ingester plugin interface.
 */
public interface IngesterPlugin
    extends Configurable
{
    /**
     * Sets the common framework metadata.
     */
    void setFrameworkMetaData(FrameworkMetaData frameworkMetaData);

    /**
     * Return the name of the plugin.
     */
    String getName();

    /**
     * Processes one ingested item. The context holds what the ingester and the plugins before this
     * one in the chain know of the item, keyed by name.
     */
    void process(Map<String, Object> context) throws Exception;
}
