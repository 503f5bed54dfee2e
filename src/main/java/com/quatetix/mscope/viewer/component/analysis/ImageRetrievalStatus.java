package com.quatetix.mscope.viewer.component.analysis;

/**
 * The status of the retrieval of a result image of an analysis.
 */
public enum ImageRetrievalStatus {
}
