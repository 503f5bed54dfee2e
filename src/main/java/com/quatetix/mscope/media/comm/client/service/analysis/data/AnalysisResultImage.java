package com.quatetix.mscope.media.comm.client.service.analysis.data;

/**
 * An image an analysis produced.
 */
public interface AnalysisResultImage {

    /**
     * @return the server's reference of the image
     */
    String getId();

    /**
     * The title and description the server gives the image.
     */
    String getTitle();

    String getDescription();
}
