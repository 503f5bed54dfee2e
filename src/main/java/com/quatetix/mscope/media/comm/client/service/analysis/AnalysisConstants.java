package com.quatetix.mscope.media.comm.client.service.analysis;

/**
 * Constants of the analysis execution service.
 */
public class AnalysisConstants {

    /**
     * The operations of the service; the name is sent as the operation (parameter <code>o</code>).
     */
    public enum Action {
        GET_ALGORITHM_TYPES,
        GET_ANALYSES,
        REQUEST_ANALYSIS,
        DELETE_ANALYSIS
    }
}
