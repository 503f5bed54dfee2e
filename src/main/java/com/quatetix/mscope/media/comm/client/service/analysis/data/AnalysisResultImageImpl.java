/*
 * Holds an analysis result image's id, title and description in final fields, stored as given.
 */
package com.quatetix.mscope.media.comm.client.service.analysis.data;

/**
 * An image an analysis produced.
 */
public class AnalysisResultImageImpl implements AnalysisResultImage {

    private final String id;
    private final String title;
    private final String description;

    /**
     * Nothing is checked; null values are kept and returned as they are.
     */
    public AnalysisResultImageImpl(final String id, final String title, final String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The description is left out, e.g. AnalysisResultImage {id: '3', title: 'Mask'}.
     */
    @Override
    public String toString() {
        return "AnalysisResultImage {id: '" + id + "', title: '" + title + "'}";
    }
}
