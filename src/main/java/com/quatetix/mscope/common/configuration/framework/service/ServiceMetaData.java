/*
 * Configuration for one service: its name, a class name, plugin chains, plain parameters and
 * parameter groups. All three lists start empty, and their getters return the live lists. Chains
 * and parameters can be replaced by reference through setters. Parameter groups can only be
 * changed through the list that getParameterGroups returns.
 */
package com.quatetix.mscope.common.configuration.framework.service;

import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterGroupMetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginChainMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaData of the general Services of the Framework.
 * 
 */
public class ServiceMetaData implements MetaData
{
    private String name;
    /**
     * Held only as a string; nothing in this class loads or checks the named class.
     */
    private String classname;

    private List<PluginChainMetaData> pluginChains = new ArrayList<PluginChainMetaData>();

    public void setName(String name)
    {
        this.name = name;
    }

    public String getClassname()
    {
        return classname;
    }

    public void setClassname(String classname)
    {
        this.classname = classname;
    }

    /**
     * Declared below the methods, but initialised at construction like the other fields, so
     * getParameters never returns null unless setParameters passes null.
     */
    private List<ParameterMetaData> parameters = new ArrayList<ParameterMetaData>();

    private List<ParameterGroupMetaData> parameterGroups = new ArrayList<ParameterGroupMetaData>();

    public List<PluginChainMetaData> getPluginChains()
    {
        return pluginChains;
    }

    public void setPluginChains(List<PluginChainMetaData> pluginChains)
    {
        this.pluginChains = pluginChains;
    }

    public List<ParameterMetaData> getParameters()
    {
        return parameters;
    }

    public void setParameters(List<ParameterMetaData> parameters)
    {
        this.parameters = parameters;
    }

    public List<ParameterGroupMetaData> getParameterGroups()
    {
        return parameterGroups;
    }
}
