package com.quatetix.mscope.analysis.api;

/**
 * The states an analysis goes through, from its request to its result.
 */
public enum AnalysisState {
    NO_STATE,
    CREATED,
    ANALYSIS_REQUEST_SUBMITTED,
    ANALYSIS_IN_PROGRESS,
    ANALYSIS_COMPLETE,
    ANALYSIS_FAILED
}
