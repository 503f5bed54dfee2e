package actiontrigger;

import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;
import com.quatetix.mscope.common.util.lifecycle.Configurable;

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
}
