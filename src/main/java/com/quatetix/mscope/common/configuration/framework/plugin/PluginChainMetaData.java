/*
 * One named chain of plugin references. The reference list starts empty and is returned live by
 * its getter, so entries can be added directly; setPluginRefs swaps in the caller's list by
 * reference.
 */
package com.quatetix.mscope.common.configuration.framework.plugin;

import com.quatetix.mscope.common.configuration.MetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaData that defines a named chain of plugin references.
 * 
 * 
 */
public class PluginChainMetaData implements MetaData
{

    private String name;

    private List<PluginRefMetaData> pluginRefs = new ArrayList<PluginRefMetaData>();

    public void setName(String name)
    {
        this.name = name;
    }

    public List<PluginRefMetaData> getPluginRefs()
    {
        return pluginRefs;
    }

    public void setPluginRefs(List<PluginRefMetaData> plugins)
    {
        this.pluginRefs = plugins;
    }

}
