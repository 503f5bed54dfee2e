/*
 * Plain serializable bean holding an id, a title and a description as strings. Each field is read
 * and set through a getter and setter that check nothing, so any field may be null.
 */
package com.quatetix.mscope.analysis.api.dto;

import java.io.Serializable;

/**
 * An image an analysis produced.
 */
public class AnalysisResultImageDto implements Serializable
{
    /**
     * Fixed serial version: changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String description;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString()
    {
        // A null field prints as the word null inside the quotes, e.g. id: 'null'.
        return "AnalysisResultImageDto {" + "id: '" + id + "'" + ", title: '" + title + "'" + ", description: '" + description + "'" + "}";
    }
}
