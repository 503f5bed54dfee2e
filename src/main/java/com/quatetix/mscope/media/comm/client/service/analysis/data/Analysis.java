package com.quatetix.mscope.media.comm.client.service.analysis.data;

import com.quatetix.mscope.analysis.api.AnalysisState;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.util.NamedValue;

import java.util.Collections;

/**
 * Represents an analysis. Contains the analysis definition, as well as the access to the actual analysis
 * results.
 */
public interface Analysis {

	/**
	 * Sentinel returned instead of null, for example by NO_ANALYSIS_API.requestAnalysis. Its id is
	 * -1, every string and list is empty, its area is DoubleRect.EMPTY and its state is NO_STATE.
	 * It never equals an AnalysisImpl, even one whose id is -1, because AnalysisImpl.equals
	 * requires the same class.
	 */
	public static final Analysis NO_ANALYSIS = new Analysis() {

		@Override
		public int getAnalysisId() {
			// -1 is the marker callers use to recognise this sentinel; it should not be used as
			// the id of a real analysis.
			return -1;
		}

		@Override
		public String getAlgorithmProviderId() {
			return "";
		}

		@Override
		public String getAlgorithmId() {
			return "";
		}

		@Override
		public String getTitle() {
			return "";
		}

		@Override
		public String getDescription() {
			return "";
		}

		@Override
		public DoubleRect getRelativeArea() {
			return DoubleRect.EMPTY;
		}

		@Override
		public AnalysisState getState() {
			return AnalysisState.NO_STATE;
		}

		@Override
		public int getZLevelIndex() {
			// Refers to the constant declared below. This is fine because interface fields are
			// static and initialised before any method call.
			return DEFAULT_Z_LEVEL_INDEX;
		}

		@Override
		public Iterable<NamedValue> getParameterValues() {
			return Collections.emptyList();
		}

		@Override
		public Iterable<NamedValue> getAnalysisResults() {
			return Collections.emptyList();
		}

		public String getInputImagePath() {
			return "";
		}

		@Override
		public Iterable<AnalysisResultImage> getResultImages() {
			return Collections.emptyList();
		}

		@Override
		public String getResultsAsString() {
			return "";
		}

	};

	/**
	 * Zoom level reported when none is known.
	 */
	public static final int DEFAULT_Z_LEVEL_INDEX = 0;

	/**
	 * Returns a unique identifier for the analysis.
	 * A value of -1 indicates a sentinel Analysis.
	 *
	 * @return a unique identifier for the analysis.
	 */
    int getAnalysisId();

    /**
     * Returns a unique identifier of the provider of this analysis definition.
     */
    String getAlgorithmProviderId();

    /**
     * Gets the unique identifier of the algorithm in the system.
     *
     * @return the unique identifier of the algorithm.
     */
    String getAlgorithmId();

    /**
     * Gets the user-specified title for the analysis.
     *
     * @return the title of the analysis.
     */
    String getTitle();

    /**
     * Gets the user-specified description for the analysis.
     *
     * @return the description of the analysis.
     */
    String getDescription();

    /**
     * Returns an enumeration representing the current state of the analysis.
     *
     * @return the enumeration value representing the current state of the analysis.
     */
    AnalysisState getState();

    /**
     * Returns the double-rect representing the 0.0 - 1.0 normalized region used to determine the exact input region the analysis executed over.
     *
     * @return an <code>DoubleRect</code> representing the 0.0 - 1.0 normalized region used to determine the exact input region the analysis executed
     * over.
     */
    DoubleRect getRelativeArea();

    /**
     * Returns the zoom (z) level the analysis was executed over.
     *
     * @return the zoom level, an integer.
     */
    int getZLevelIndex();

    /**
     * Returns an <code>Iterable</code> of the result images produced by this analysis.
     *
     * @return an <code>Iterable</code> of the result images produced by this analysis.
     */
    Iterable<AnalysisResultImage> getResultImages();

    /**
     * Returns an Iterable over the algorithm parameters used for the analysis.
     *
     * @return the list of the parameter values that provided to the algorithm for this analysis.
     */
    Iterable<NamedValue> getParameterValues();

    /**
     * Returns a list of the results as key-values.
     *
     * @return a list of the analysis results.
     */
    Iterable<NamedValue> getAnalysisResults();

    /**
     * Gets the String representation of the analysis results (excludes result images from this).
     *
     * @return the String representation of the analysis results (excludes result images from this).
     */
    String getResultsAsString();
}
