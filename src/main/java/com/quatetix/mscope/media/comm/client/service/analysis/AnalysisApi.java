package com.quatetix.mscope.media.comm.client.service.analysis;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.media.comm.client.MediaCommApi;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AlgorithmType;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisRequest;

import java.util.Collections;

/**
 * Defines an interface for operations on analyses.
 */
public interface AnalysisApi extends Destroyable, MediaCommApi {

    public static final AnalysisApi NO_ANALYSIS_API = new AnalysisApi() {

        @Override public void open(final MediaReference mediaRef, final AsynchronousDataClient<Analysis> client) {
            // no-op
        }

        @Override public void close(final MediaReference mediaRef) {
            // no-op
        }

        @Override public Iterable<AlgorithmType> getAnalysisAlgorithms(final MediaReference mediaRef) {
            // An immutable empty list, so callers iterating it see no algorithms and cannot add
            // any.
            return Collections.emptyList();
        }

        @Override public Iterable<Analysis> getAnalyses(final MediaReference mediaRef) {
            // Also empty, so the media appears to have no analyses rather than failing.
            return Collections.emptyList();
        }

        @Override public void deleteAnalysis(final MediaReference mediaRef, final int analysisId) throws AnalysisApiException {
            // no op
        }

        @Override public Analysis requestAnalysis(final AnalysisRequest request, final MediaReference mediaRef) throws AnalysisApiException {
            // Returns the shared sentinel with analysis id -1 instead of null, so callers can test
            // for it by identity or by id.
            return Analysis.NO_ANALYSIS;
        }

        @Override public String getServiceName() {
            return "";
        }

        @Override public void destroy() {
            // no-op
        }
    };

    /**
     * Registers an asynchronous analysis receiver with the provided media reference.
     *
     * @param mediaRef a media reference.
     * @param client a client to use for callbacks.
     */
    void open(final MediaReference mediaRef, final AsynchronousDataClient<Analysis> client);

    /**
     * Cancels an existing asynchronous analysis receiver relative to the provided media reference.
     *
     * @param mediaRef a media reference.
     */
    void close(final MediaReference mediaRef);

    /**
     * Retrieves the algorithm definitions available for the provided media reference.
     *
     * @param mediaRef a media reference.
     * @return a list of algorithm definitions.
     * @throws AnalysisApiException upon communication error or when parsing the protobuf result.
     */
    Iterable<AlgorithmType> getAnalysisAlgorithms(final MediaReference mediaRef) throws AnalysisApiException;

    /**
     * Get the list of analyses for the provided media reference.
     *
     * @param mediaRef a media reference.
     * @return the analysis results.
     * @throws AnalysisApiException upon communication error or when parsing the protobuf result.
     */
    Iterable<Analysis> getAnalyses(final MediaReference mediaRef) throws AnalysisApiException;

    /**
     * Deletes an existing analysis.
     *
     * @param mediaRef a media reference.
     * @param analysisId a unique identifier for the analysis.
     * @throws AnalysisApiException upon communication error.
     */
    void deleteAnalysis(final MediaReference mediaRef, final int analysisId) throws AnalysisApiException;

    /**
     * Make a request to execute an analysis on the relative media reference.
     *
     * @param request the request to use for the new analysis.
     * @param mediaRef a media reference.
     * @return the new analysis as constructed by the provided request.
     * @throws AnalysisApiException upon communication error.
     */
    Analysis requestAnalysis(final AnalysisRequest request, final MediaReference mediaRef) throws AnalysisApiException;

}
