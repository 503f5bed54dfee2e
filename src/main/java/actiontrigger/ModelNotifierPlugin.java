package actiontrigger;

import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Tells the file list model of the items that pass through the plugin chain. The parameters name the
 * entry of the ingest context that holds the item ("Reference.Context.Key"), its property that holds the
 * file name ("Reference.Context.Property"), and what happened to the item ("Action"). Items that were
 * "Added" are added to the model held by the {@link ModelHolder}.
 */
public abstract class ModelNotifierPlugin
    extends AbstractIngesterPlugin
{
    private static final Logger logger = Logger.getLogger(ModelNotifierPlugin.class);

    private static final String ADDED = "Added";

    @Override
    public void process(Map<String, Object> context) throws Exception
    {
        if (!ADDED.equals(getParameter("Action")))
            return;
        Object reference = context.get(getParameter("Reference.Context.Key"));
        Object fileName = PropertyUtils.getProperty(reference, getParameter("Reference.Context.Property"));
        File file = new File(String.valueOf(fileName));
        if (logger.isDebugEnabled())
            logger.debug("Adding to the model: " + file);
        ModelHolder.getInstance().getModel().onChanged(Collections.singletonList(file));
    }

    private String getParameter(String name)
    {
        for (ParameterMetaData parameter : config.getParameters())
        {
            if (name.equals(parameter.getName()))
                return parameter.getValue();
        }
        return null;
    }
}
