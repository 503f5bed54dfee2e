/*
 * Points at a plugin by name and carries an int order. The no-argument constructor leaves name
 * null and order 0, and only the name has a getter.
 */
package com.quatetix.mscope.common.configuration.framework.plugin;

import com.quatetix.mscope.common.configuration.MetaData;

/**
 * MetaData for a reference to a Plugin.
 * 
 */

public class PluginRefMetaData implements MetaData
{
    private String name;

    private int order;

    public PluginRefMetaData()
    {

    }

    public PluginRefMetaData(String name, int order)
    {
        this.name = name;
        this.order = order;
    }

    public String getName()
    {
        return name;
    }
}
