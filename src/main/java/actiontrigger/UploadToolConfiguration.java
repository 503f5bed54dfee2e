/*
 * Builds the upload tool's service and plugin configuration from a standalone configuration.
 * buildConfiguration assembles three parts: a directory scanner service, an ingester service whose
 * default plugin chain refers to plugins by name, and the list of named plugin definitions.
 * getFrameworkMetaData builds this on the first request and returns the cached result after that.
 * getParameter either reads a property directly or, for flag-style settings, parses the
 * comma-separated "options" property. toString reports a fixed set of parameters.
 */
package actiontrigger;

import com.quatetix.mscope.common.configuration.FrameworkMetaDataProvider;
import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterGroupMetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginChainMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginRefMetaData;
import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;
import com.quatetix.mscope.common.configuration.framework.service.impl.IngesterServiceMetaData;
import com.quatetix.mscope.common.configuration.framework.service.impl.ScannerServiceMetaData;
import com.quatetix.mscope.common.framework.plugin.impl.filesystem.FileSystemPlugin;
import com.quatetix.mscope.common.standalone.Configuration;
import com.quatetix.mscope.emi.service.ingester.IngesterServiceImpl;
import com.quatetix.mscope.emi.service.ingester.extractor.LightIngesterExtractorImpl;
import com.quatetix.mscope.emi.service.ingester.plugin.impl.reference.ParentDirectoryReferenceIngesterPlugin;
import com.quatetix.mscope.emi.service.ingester.plugin.impl.upload.UploadIngesterPlugin;
import com.quatetix.mscope.emi.service.scanner.ScannerServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/***
 * Helper class for creating the configuration of the Upload tool.
 *
 */
public class UploadToolConfiguration implements FrameworkMetaDataProvider
{

    private static final Logger logger = Logger.getLogger(UploadToolConfiguration.class);
    /**
     * The {@link FrameworkMetaData} for this applet.
     */
    private FrameworkMetaData frameworkMetaData;

    /**
     * Source of every parameter value; it is set by the constructor and read on each lookup.
     */
    private Configuration standaloneConfig;

    /**
     * Filled by buildConfiguration; a rebuild replaces the whole list.
     */
    private List<PluginMetaData> plugins;

    /**
     * Exposes the parameters of the standalone configuration, or the entries of its comma-separated
     * "options" parameter.
     *
     * @param name  the name of the parameter
     * @param fromOptions if parameter is from "options"
     * @return the value of the parameter.
     */
    public String getParameter(String name, boolean fromOptions)
    {
        // Take options "deleteAfterUpload,lang=fr" as an example. Asking for deleteAfterUpload
        // gives "true" and asking for lang gives "fr". Any name not listed gives "false", and a
        // missing options property gives an empty string. Entries are checked in order and the
        // first match wins. An entry with more than one "=" gives null.
        if (fromOptions)
        {
            String options = this.getParameter("options");
            if (options == null)
                return "";
            String[] optionArray = options.split(",");
            if (optionArray != null && optionArray.length > 0)
            {
                for (String option : optionArray)
                {
                    if (name.equals(option))
                        return Boolean.TRUE.toString();
                    if (option.contains(name + '='))
                    {
                        String[] pair = option.split("=");
                        return pair.length == 2 ? pair[1] : null;
                    }
                }
                return Boolean.FALSE.toString();
            }
        }
        return standaloneConfig.getProperty(name);
    }

    private String getParameter(String name)
    {
        return this.getParameter(name, false);
    }

    /**
     * Build the configuration object that contains services and plugins
     */
    public void buildConfiguration()
    {
        // Each call starts a new metadata object, so calling it again discards the previous
        // result.
        this.frameworkMetaData = new FrameworkMetaData();
        List<ServiceMetaData> services = new ArrayList<ServiceMetaData>();

        // build ScannerService
        ServiceMetaData scannerService = new ScannerServiceMetaData();
        // The list holds a reference to the service, so the settings applied after this add still
        // end up in it.
        services.add(scannerService);
        scannerService.setClassname(ScannerServiceImpl.class.getName());
        ParameterGroupMetaData scannerGroup = new ParameterGroupMetaData();
        scannerGroup.setName("DirectoryScanner");
        scannerGroup.setType("DirectoryScanner");
        scannerService.getParameterGroups().add(scannerGroup);
        List<ParameterMetaData> scannerParameters = new ArrayList<ParameterMetaData>();
        scannerGroup.setParameters(scannerParameters);

        scannerParameters.add(new ParameterMetaData("MinimumAgeInSeconds", "30"));
        scannerParameters.add(new ParameterMetaData("WaitTimeInSecondsBetweenScan", "10"));
        scannerParameters.add(new ParameterMetaData("IgnorePatterns", ".*\\.thumbnails"));
        scannerParameters.add(new ParameterMetaData("IgnorePatterns", ".*/.thumbnails"));
        scannerParameters.add(new ParameterMetaData("AllowedFormats", this.standaloneConfig.getProperty("allowedFormats")));

        ServiceMetaData ingesterService = new IngesterServiceMetaData();
        services.add(ingesterService);
        ingesterService.setClassname(IngesterServiceImpl.class.getName());
        List<ParameterMetaData> ingesterParameters = new ArrayList<ParameterMetaData>();
        ingesterService.setParameters(ingesterParameters);
        ingesterParameters.add(
                new ParameterMetaData("IngesterExtractorClassname", LightIngesterExtractorImpl.class.getName()));
        List<PluginChainMetaData> pluginChains = new ArrayList<PluginChainMetaData>();
        ingesterService.setPluginChains(pluginChains);
        // createPluginChain numbers the references by argument position: the parent-directory
        // reference plugin gets 0, the add notifier 1 and the delete plugin 2. These are the names
        // given to plugin definitions below.
        pluginChains.add(createPluginChain("DefaultPluginChain", "ParentDirectoryReferenceIngesterPlugin",
                "NotifyAddToModelPlugin", "DeletePlugin"));

        frameworkMetaData.setServices(services);

        // Plugins are defined by name, and the chain above refers to them by those names. The
        // reject notifier and ProgramToExecuteOnInit are defined here but do not appear in that
        // chain.
        this.plugins = new ArrayList<PluginMetaData>();

        this.plugins.add(new PluginMetaData("NotifyRejectToModelPlugin", NotifyRejectToModelPlugin.class.getName()));
        // The supported formats are passed as one semicolon-separated string, unchanged.
        this.plugins.add(createPlugin("ParentDirectoryReferenceIngesterPlugin",
                ParentDirectoryReferenceIngesterPlugin.class.getName(), "SupportedFormat",
                "ZEISS;BioView;BACUS;MIKROSCAN;IDEXX-FS;CCITI"));

        this.plugins.add(new PluginMetaData("UploadIngesterPlugin", UploadIngesterPlugin.class.getName()));
        this.plugins.add(createPlugin("UploadIngesterPlugin", UploadIngesterPlugin.class.getName(), "UploadUrl",
                this.getParameter("UploadUrl")));
        // The value is the literal string "ProgramToExecuteOnInit", not a looked-up parameter
        // value.
        this.plugins.add(createPlugin("ProgramToExecuteOnInit", ExecuteProgramPlugin.class.getName(),
                "Program.Executable.Path.Context.Key", "ProgramToExecuteOnInit"));
        // deleteAfterUpload is read from options, so its value is "true", "false", a given value,
        // or an empty string when there is no options property.
        this.plugins.add(createPlugin("DeletePlugin", FileSystemPlugin.class.getName(), "deleteAfterUpload",
                this.getParameter("deleteAfterUpload", true)));
        // The notifier gets three key-value parameters, added in order through the nested helper
        // methods.
        this.plugins.add(createPluginWithParameters("NotifyAddToModelPlugin", NotifyAddToModelPlugin.class.getName(),
                "Reference.Context.Key", "IngesterFile", "Reference.Context.Property", "filename", "Action", "Added"));
        frameworkMetaData.setPlugins(this.plugins);
    }

    /**
     * Each plugin gets its own new parameter list holding one pair; the helpers below append
     * further pairs to that same list.
     */
    private PluginMetaData createPlugin(String name, String classname, String key, String value)
    {
        PluginMetaData plugin = new PluginMetaData(name, classname);
        List<ParameterMetaData> parameters = new ArrayList<ParameterMetaData>();
        parameters.add(new ParameterMetaData(key, value));
        plugin.setParameters(parameters);
        return plugin;
    }

    private PluginMetaData createPluginWithParameter(String name, String classname, String key, String value,
            String key2, String value2)
    {
        PluginMetaData plugin = createPlugin(name, classname, key, value);
        plugin.getParameters().add(new ParameterMetaData(key2, value2));
        return plugin;
    }

    /**
     * Builds on the two-parameter helper, so the parameters keep the order key, key2, key3.
     */
    private PluginMetaData createPluginWithParameters(String name, String classname, String key, String value,
            String key2, String value2, String key3, String value3)
    {
        PluginMetaData plugin = createPluginWithParameter(name, classname, key, value, key2, value2);
        plugin.getParameters().add(new ParameterMetaData(key3, value3));
        return plugin;
    }

    /**
     * Positions come from argument order starting at 0; with no names, the chain's reference list
     * is empty.
     */
    private PluginChainMetaData createPluginChain(String name, String... pluginClasses)
    {
        PluginChainMetaData chain = new PluginChainMetaData();
        chain.setName(name);
        List<PluginRefMetaData> refs = new ArrayList<PluginRefMetaData>();
        for (int i = 0; i < pluginClasses.length; i++)
        {
            String classname = pluginClasses[i];
            refs.add(new PluginRefMetaData(classname, i));
        }
        chain.setPluginRefs(refs);

        return chain;
    }

    @Override
    public FrameworkMetaData getFrameworkMetaData()
    {
        // The build happens on the first call only. buildConfiguration assigns frameworkMetaData
        // before filling it, so if building throws, the error is logged, a partly filled object is
        // returned, and later calls skip the build.
        if (frameworkMetaData == null)
        {
            try
            {
                buildConfiguration();
            }
            catch (Exception exception)
            {
                logger.error("Couldn't get the configuration.", exception);
            }
        }
        return frameworkMetaData;
    }

    /**
     * Only stores the configuration reference; nothing is built until buildConfiguration or
     * getFrameworkMetaData runs.
     */
    public UploadToolConfiguration(Configuration standaloneConfig)
    {
        super();
        this.standaloneConfig = standaloneConfig;
    }

    @Override
    public String toString()
    {
        String returnValue = "\nUploadToolNGApplet Parameters [\n";

        // the parameters we want to log
        returnValue += "UploadUrl=" + this.getParameter("UploadUrl") + "\n";
        returnValue += "dirToScan=" + this.getParameter("dirToScan") + "\n";
        returnValue += "mediaId=" + this.getParameter("mediaId") + "\n";
        returnValue += "ProgramToExecuteOnInit=" + this.getParameter("ProgramToExecuteOnInit") + "\n";
        returnValue += "ScanAboveDate=" + this.getParameter("ScanAboveDate") + "\n";
        returnValue += "ScanDateFormat=" + this.getParameter("ScanDateFormat") + "\n";
        returnValue += "lang=" + this.getParameter("lang") + "\n";
        // Flag-style entries go through the options parser, so they show "true" or "false", or an
        // empty string when there is no options property.
        returnValue += "approveAcceptAll=" + this.getParameter("approveAcceptAll", true) + "\n";
        returnValue += "deleteAfterUpload=" + this.getParameter("deleteAfterUpload", true) + "\n";
        returnValue += "rejectButtonDisabled=" + this.getParameter("rejectButtonDisabled", true) + "\n";
        returnValue += "]";
        return returnValue;
    }
}
