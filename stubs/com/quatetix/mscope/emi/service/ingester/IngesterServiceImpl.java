/*
 * Stand-in for com.quatetix.mscope.emi.service.ingester.IngesterServiceImpl of the maker's scanner and
 * ingester library (emi), which can't be had: takes in the files the scanner finds and runs the plugin
 * chains of its configuration on them.
 */
package com.quatetix.mscope.emi.service.ingester;

import actiontrigger.IngesterPlugin;
import actiontrigger.PluginManager2;

import com.quatetix.mscope.common.configuration.FrameworkMetaDataProvider;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginChainMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginRefMetaData;
import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;
import com.quatetix.mscope.common.util.lifecycle.Disposable;
import com.quatetix.mscope.common.util.lifecycle.DisposalRegistry;
import com.quatetix.mscope.emi.service.ingester.extractor.LightIngesterExtractorImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The ingester. Its configuration is the service of the framework metadata whose class name is this
 * class's: the parameter "IngesterExtractorClassname" names the class that describes a file in the ingest
 * context, and its plugin chains name the plugins (loaded by the plugin manager) that each file passes
 * through, in order. A plugin that fails ends its chain for that file.
 */
public class IngesterServiceImpl implements Disposable {

    private static final Logger logger = Logger.getLogger(IngesterServiceImpl.class);

    private FrameworkMetaDataProvider configurationService;
    private PluginManager2 pluginMgr;
    private LightIngesterExtractorImpl extractor;
    private final List<List<String>> chains = new ArrayList<List<String>>();

    public IngesterServiceImpl(DisposalRegistry registry) {
        registry.register(this, DisposalRegistry.DisposalType.OTHER);
    }

    public void setConfigurationService(FrameworkMetaDataProvider configurationService) {
        this.configurationService = configurationService;
    }

    public void setPluginMgr(PluginManager2 pluginMgr) {
        this.pluginMgr = pluginMgr;
    }

    /**
     * Reads the configuration.
     */
    public void init() throws Exception {
        ServiceMetaData service = null;
        for (ServiceMetaData candidate : configurationService.getFrameworkMetaData().getServices()) {
            if (IngesterServiceImpl.class.getName().equals(candidate.getClassname())) {
                service = candidate;
            }
        }
        if (service == null) {
            throw new IllegalStateException("The configuration has no service " + IngesterServiceImpl.class.getName());
        }
        for (ParameterMetaData parameter : service.getParameters()) {
            if ("IngesterExtractorClassname".equals(parameter.getName())) {
                extractor = (LightIngesterExtractorImpl) Class.forName(parameter.getValue()).getDeclaredConstructor().newInstance();
            }
        }
        if (extractor == null) {
            throw new IllegalStateException("The ingester's configuration names no IngesterExtractorClassname");
        }
        synchronized (chains) {
            chains.clear();
            for (PluginChainMetaData chain : service.getPluginChains()) {
                List<String> names = new ArrayList<String>();
                for (PluginRefMetaData ref : chain.getPluginRefs()) {
                    names.add(ref.getName());
                }
                chains.add(names);
            }
        }
    }

    /**
     * Runs the plugin chains on a file.
     */
    public void ingest(File file) {
        List<List<String>> current;
        synchronized (chains) {
            current = new ArrayList<List<String>>(chains);
        }
        for (List<String> chain : current) {
            Map<String, Object> context = extractor.extract(file);
            for (String name : chain) {
                IngesterPlugin plugin = pluginMgr.getPlugin(name);
                if (plugin == null) {
                    logger.warn("No plugin " + name + " is loaded; skipped for " + file);
                    continue;
                }
                try {
                    plugin.process(context);
                } catch (Exception e) {
                    logger.error("Plugin " + name + " failed on " + file, e);
                    break;
                }
            }
        }
    }
}
