/*
 * Supplies the shared configuration and naming behaviour for ingester plugins. configure casts the
 * metadata to plugin metadata, logs it, and builds the ParameterSet that subclasses read through
 * config. process does nothing, so a subclass overrides only what it needs. configure must run
 * before getName, which reads the stored metadata.
 */
package actiontrigger;

import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginMetaData;
import com.quatetix.mscope.common.util.lifecycle.AbstractDisposable;
import com.quatetix.mscope.common.util.lifecycle.DisposalRegistry;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implements some basic plugin functionality.
 */
public abstract class AbstractIngesterPlugin
    extends AbstractDisposable
    implements IngesterPlugin
{
    private static final Logger logger = Logger.getLogger(IngesterPlugin.class);

    /**
     * Set only by configure; until then it is null, and getName throws a NullPointerException.
     */
    private PluginMetaData  pluginMetaData;
    protected ParameterSet  config;
    /**
     * Null until setFrameworkMetaData is called; nothing here orders that call relative to
     * configure.
     */
    protected FrameworkMetaData frameworkMetaData;

    /**
     * Instantiate a new ingester plugin.
     */
    protected AbstractIngesterPlugin()
    {
        // capture the disposal registry in effect at instantiation
        super(DisposalRegistry.getInstance());
    }

    /**
     * Configure the plugin using the given plugin metadata. This method initializes the plugin's ParameterSet.
     */
    @Override
    public void configure(MetaData configuration, Map<String, Object> configParms) throws Exception
    {
        // Any other MetaData type fails here with a ClassCastException before any state is set.
        pluginMetaData = (PluginMetaData) configuration;
        if (logger.isInfoEnabled())
        {
            String className = pluginMetaData.getClassName();
            // With no class name in the metadata, the runtime class is logged instead, marked with
            // a leading asterisk.
            if (className == null)
                className = "*" + this.getClass().getCanonicalName();
            logger.info("| Ingester Plugin: [Name=" + pluginMetaData.getName() + "] [Class=" + className + "]");
        }
        config = new ParameterSet(pluginMetaData.getParameters());

        // Parameters are logged only after config is built, so the log shows what the ParameterSet
        // holds.
        if (logger.isInfoEnabled())
        {
            for (ParameterMetaData parm : config.getParameters())
            {
                String parmName = parm.getName();
                String parmValue = parm.getValue();
                logger.info("|    Config Param: [Name=" + parmName + "] [Value=" + parmValue + "]");
            }
        }
    }

    @Override
    public String getName()
    {
        return pluginMetaData.getName();
    }

    @Override
    public void setFrameworkMetaData(FrameworkMetaData frameworkMetaData)
    {
        this.frameworkMetaData = frameworkMetaData;
    }

    /**
     * Passes the item on unchanged.
     */
    @Override
    public void process(Map<String, Object> context) throws Exception
    {
    }
}
