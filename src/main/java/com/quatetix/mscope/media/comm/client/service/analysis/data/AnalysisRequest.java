package com.quatetix.mscope.media.comm.client.service.analysis.data;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.util.NamedValue;

/**
 * Represents a request for executing a new analysis.  Contains a specification for what the analysis should
 * contain.
 */
public interface AnalysisRequest {

    /**
     * Returns a unique identifier of the algorithm provider to use for this analysis request.
     *
     * @return a unique identifier of the algorithm provider to use for this analysis request.
     */
    String getAlgorithmProviderId();

    /**
     * Returns a unique identifier of the analytic algorithm to use for this analysis request.
     *
     * @return a unique identifier of the analytic algorithm to use for this analysis request.
     */
    String getAlgorithmId();

    /**
     * Gets the user-specified title for the analysis request.
     *
     * @return the title of the analysis request.
     */
    String getTitle();

    /**
     * Gets the user-specified description for the analysis request.
     *
     * @return the description of the analysis request.
     */
    String getDescription();

    /**
     * Returns the <code>DoubleRect</code> representing the 0.0 - 1.0 normalized region the analysis should execute over.
     *
     * @return the <code>DoubleRect</code> representing the 0.0 - 1.0 normalized region the analysis should execute over.
     */
    DoubleRect getArea();

    /**
     * Returns the zoom (z) level the analysis should execute over.
     *
     * @return the zoom level, an integer.
     */
    int getZLevelIndex();

    /**
     * Returns a list of the configuration parameters for the analysis request.
     *
     * @return a list of the analysis request parameters.
     */
    Iterable<NamedValue> getParameters();
}
