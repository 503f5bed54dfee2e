/*
 * Serializable bean pairing a name with a string value; both setters store their argument
 * unchecked, so either field may be null.
 */
package com.quatetix.mscope.analysis.api.dto;

import java.io.Serializable;

/**
 * A named result value of an analysis.
 */
public class AnalysisResultPairDto implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // Both fields are quoted, so an empty value shows as value: '' and an unset one as value:
        // 'null'.
        return "AnalysisResultPairDto {" + "name: '" + name + "'" + ", value: '" + value + "'" + "}";
    }
}
