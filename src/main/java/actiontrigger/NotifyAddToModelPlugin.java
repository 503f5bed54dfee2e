package actiontrigger;

import com.quatetix.mscope.common.configuration.MetaData;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Plugin to notify when a add operation occurred to the model
 */
public class NotifyAddToModelPlugin extends ModelNotifierPlugin
{
    private static final Logger logger = Logger.getLogger(NotifyAddToModelPlugin.class);

    @Override
    public void configure(MetaData pluginMetaData, Map<String, Object> contextData) throws Exception
    {
        // Adds nothing to the base configure; its parameters come from the plugin metadata built
        // in UploadToolConfiguration.
        super.configure(pluginMetaData, contextData);
    }
}
