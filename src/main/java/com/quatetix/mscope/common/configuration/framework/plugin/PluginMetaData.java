/*
 * Metadata of one plugin. The name and the implementing class name are fixed by the constructor,
 * while the parameter list can be changed in place or replaced.
 */
package com.quatetix.mscope.common.configuration.framework.plugin;

import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaData of a Plugin: its name, the class that implements it and its parameters.
 */
public class PluginMetaData implements MetaData
{
    private String name;
    private String className;

    /**
     * Begins empty. getParameters returns this same list, so additions made through it change the
     * metadata. setParameters stores the given reference rather than a copy.
     */
    private List<ParameterMetaData> parameters = new ArrayList<ParameterMetaData>();

    public PluginMetaData(String name, String className)
    {
        this.name = name;
        this.className = className;
    }

    public String getName()
    {
        return name;
    }

    public String getClassName()
    {
        return className;
    }

    public List<ParameterMetaData> getParameters()
    {
        return parameters;
    }

    public void setParameters(List<ParameterMetaData> parameters)
    {
        this.parameters = parameters;
    }
}
