/*
 * Mutable metadata bean giving a group of parameters a name and a type string, and holding the
 * metadata of its parameters in a list.
 */
package com.quatetix.mscope.common.configuration.framework.common;

import com.quatetix.mscope.common.configuration.MetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaData for a named group of parameters of a Service.
 */
public class ParameterGroupMetaData implements MetaData
{
    private String name;
    private String type;

    /**
     * Starts as an empty list, so getParameters returns null only after setParameters(null). The
     * getter hands out this same list, so callers can add parameters to it directly.
     */
    private List<ParameterMetaData> parameters = new ArrayList<ParameterMetaData>();

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(String type)
    {
        this.type = type;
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
