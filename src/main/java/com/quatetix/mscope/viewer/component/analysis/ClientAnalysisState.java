package com.quatetix.mscope.viewer.component.analysis;

/**
 * The state of an analysis as the viewer knows it.
 */
public enum ClientAnalysisState {
    /**
     * no state known yet
     */
    NONE
}
