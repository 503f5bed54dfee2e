/*
 * Holds one analysis record as immutable fields set once in the constructor, and exposes them
 * through the Analysis getters. Value equality and hashing cover every field, so two instances
 * built from the same data compare equal and land in the same hash bucket. getResultsAsString
 * turns the result key-values into an HTML-style text block with <br/> line breaks, and toString
 * gives a one-line debug dump.
 */
package com.quatetix.mscope.media.comm.client.service.analysis.data;

import com.quatetix.mscope.analysis.api.AnalysisState;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.NamedValue;

/**
 * Represents an analysis. Contains the analysis definition, as well as the access to the actual analysis
 * results.
 */
public class AnalysisImpl implements Analysis {

    private final int analysisId;
    private final String algorithmProviderId;
    private final String algorithmId;
    private final String title;
    private final String description;
    private final Iterable<AnalysisResultImage> resultImages;
    private final AnalysisState state;
    private final int zLevelIndex;
    private final DoubleRect relativeArea;
    private final Iterable<NamedValue> parameterValues;
    private final Iterable<NamedValue> analysisResults;

    /**
     * Creates a new <code>AnalysisImpl</code>.
     *
     * @param analysisId the unique identifier of the analysis.
     * @param algorithmProviderId the unique identifier of the provider backing the algorithm.
     * @param algorithmId the unique identifier of the algorithm used.
     * @param title the title of the analysis.
     * @param description the description of the analysis.
     * @param state the current state of the analysis.
     * @param relativeArea relative area executed over.
     * @param zLevelIndex the zoom level executed over.
     * @param parameters the parameters used to configure the algorithm.
     * @param resultImages the list of result image objects associated with the analysis.
     * @param results the list of result key-values.
     */
    public AnalysisImpl(final int analysisId, final String algorithmProviderId, final String algorithmId, final String title, final String description,
                    final AnalysisState state, final DoubleRect relativeArea, final int zLevelIndex, final Iterable<NamedValue> parameters,
                    final Iterable<AnalysisResultImage> resultImages, final Iterable<NamedValue> results) {
        // Arguments are stored as passed, with no null checks. The parameters and results
        // arguments become parameterValues and analysisResults.
        this.analysisId = analysisId;
        this.algorithmId = algorithmId;
        this.algorithmProviderId = algorithmProviderId;
        this.title = title;
        this.description = description;
        this.state = state;
        this.relativeArea = relativeArea;
        this.zLevelIndex = zLevelIndex;
        this.parameterValues = parameters;
        this.resultImages = resultImages;
        this.analysisResults = results;
    }

    @Override
    public int getAnalysisId() {
        return analysisId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public DoubleRect getRelativeArea() {
        return relativeArea;
    }

    @Override
    public String getAlgorithmId() {
        return algorithmId;
    }

    @Override
    public String getAlgorithmProviderId() {
        return algorithmProviderId;
    }

    @Override
    public AnalysisState getState() {
        return state;
    }

    @Override
    public Iterable<AnalysisResultImage> getResultImages() {
        return resultImages;
    }

    @Override
    public int getZLevelIndex() {
        return zLevelIndex;
    }

    @Override
    public Iterable<NamedValue> getParameterValues() {
        return parameterValues;
    }

    @Override
    public Iterable<NamedValue> getAnalysisResults() {
        return analysisResults;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance, or another
        // Analysis implementation such as NO_ANALYSIS, is never equal to an AnalysisImpl, even
        // with matching values.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final AnalysisImpl that = (AnalysisImpl) o;

        if (analysisId != that.analysisId) {
            return false;
        }
        if (zLevelIndex != that.zLevelIndex) {
            return false;
        }
        if ((algorithmId != null) ? !algorithmId.equals(that.algorithmId) : (that.algorithmId != null)) {
            return false;
        }
        if ((algorithmProviderId != null) ? !algorithmProviderId.equals(that.algorithmProviderId) : (that.algorithmProviderId != null)) {
            return false;
        }
        if ((title != null) ? !title.equals(that.title) : (that.title != null)) {
            return false;
        }
        if ((description != null) ? !description.equals(that.description) : (that.description != null)) {
            return false;
        }
        // The Iterable fields are compared with their own equals, so the outcome depends on the
        // concrete collection type; for example, two Lists with equal elements in the same order
        // match.
        if ((parameterValues != null) ? !parameterValues.equals(that.parameterValues) : (that.parameterValues != null)) {
            return false;
        }
        if ((relativeArea != null) ? !relativeArea.equals(that.relativeArea) : (that.relativeArea != null)) {
            return false;
        }
        if ((resultImages != null) ? !resultImages.equals(that.resultImages) : (that.resultImages != null)) {
            return false;
        }
        if ((analysisResults != null) ? !analysisResults.equals(that.analysisResults) : (that.analysisResults != null)) {
            return false;
        }
        // State is compared by reference here, while hashCode uses state.hashCode(); the two agree
        // whenever equal states are the same instance.
        return (state == that.state);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, folded with the usual 31 multiplier so field order
        // affects the hash. Int overflow just wraps around, and null fields contribute 0.
        int result = analysisId;
        result = 31 * result + ((relativeArea != null) ? relativeArea.hashCode() : 0);
        result = 31 * result + ((algorithmProviderId != null) ? algorithmProviderId.hashCode() : 0);
        result = 31 * result + ((algorithmId != null) ? algorithmId.hashCode() : 0);
        result = 31 * result + ((title != null) ? title.hashCode() : 0);
        result = 31 * result + ((description != null) ? description.hashCode() : 0);
        result = 31 * result + ((resultImages != null) ? resultImages.hashCode() : 0);
        result = 31 * result + ((state != null) ? state.hashCode() : 0);
        result = 31 * result + zLevelIndex;
        result = 31 * result + ((parameterValues != null) ? parameterValues.hashCode() : 0);
        result = 31 * result + ((analysisResults != null) ? analysisResults.hashCode() : 0);
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis#getResultsAsString()
     */
    @Override
    public String getResultsAsString() {
        final StringBuilder out = new StringBuilder();
        // Once a section header (a key containing ":" with no value) has been seen, every later
        // key-value line is prefixed with two non-breaking spaces; the flag is never reset.
        boolean indented = false;
        // analysisResults must be non-null here, and each entry's name and value are tested with
        // MediaStrings.isEmpty.
        for (NamedValue result : analysisResults) {
            final boolean hasKey = !MediaStrings.isEmpty(result.getName());
            final boolean hasValue = !MediaStrings.isEmpty(result.getValue());
            if (!hasKey && !hasValue) {
                // An entry with neither key nor value becomes a blank line.
                out.append("<br/>");
            }
            else if (hasKey && result.getName().contains(":") && !hasValue) {
                // For example, ("Nuclei:", "") yields "Nuclei:<br/>" and turns on indentation. A
                // key containing ":" that also has a value falls through to the next branch
                // instead.
                out.append(result.getName()).append("<br/>");
                indented = true;
            }
            else if (hasKey && hasValue) {
                // For example, after that header, ("Count", "12") yields "&nbsp;&nbsp;Count:
                // 12<br/>".
                if (indented) {
                    out.append("&nbsp;&nbsp;");
                }
                out.append(result.getName()).append(": ").append(result.getValue()).append("<br/>");
            }
            else if (hasKey) {
                // A key without a colon and without a value is appended with no line break, so the
                // next entry continues on the same line. An entry with a value but no key matches
                // no branch and adds nothing.
                out.append(result.getName());
            }
        }
        return out.toString();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The three Iterable fields are joined with ", " by IterableUtils.join, and the result
        // images are wrapped in single quotes.
        return "AnalysisImpl {" + "analysisId: " + analysisId + ", algorithmProviderId: " + algorithmProviderId + ", algorithmId: " + algorithmId
                        + ", title: " + title + ", description: " + description + ", state: " + state + ", relativeArea: " + relativeArea
                        + ", zLevelIndex: " + zLevelIndex + ", parameters: " + IterableUtils.join(parameterValues, ", ") + ", resultImage: '"
                        + IterableUtils.join(resultImages, ", ") + '\'' + ", results: " + IterableUtils.join(analysisResults, ", ") + '}';
    }
}
