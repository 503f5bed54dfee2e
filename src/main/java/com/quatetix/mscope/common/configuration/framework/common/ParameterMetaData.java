package com.quatetix.mscope.common.configuration.framework.common;

import com.quatetix.mscope.common.configuration.MetaData;

/**
 * MetaData for a key value pair that is part of the ServiceMetaData.
 */
public class ParameterMetaData implements MetaData
{
    private String name;
    private String value;

    /**
     * There are no setters, so only the two-argument constructor gives name and value. This one
     * leaves both null.
     */
    public ParameterMetaData()
    {

    }

    public ParameterMetaData(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

}
