package com.quatetix.mscope.media.comm.client.service.analysis.data;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.util.NamedValue;

/**
 * Represents a request for executing a new analysis.  Contains a specification for what the analysis should
 * contain.
 */
public class AnalysisRequestImpl implements AnalysisRequest {

    /**
     * All fields are final and assigned as passed, with no null checks. The parameters iterable is
     * kept as given, so later changes made by the caller show here. There is no equals or hashCode
     * override, so two requests are equal only when they are the same object.
     */
    private final String algorithmProviderId;
    private final String algorithmId;
    private final String title;
    private final String description;
    /**
     * Per the interface, the area is normalised to 0.0 to 1.0 of the input, not given in pixels.
     */
    private final DoubleRect area;
    private final int zLevelIndex;
    private final Iterable<NamedValue> parameters;

    /**
     * Creates a new <code>AnalysisRequestImpl</code>.
     *
     * @param algorithmProviderId the unique identifier of the algorithm provider to use for this analysis request.
     * @param algorithmId the unique identifier of the analytic algorithm to use for this analysis request.
     * @param title the title of the analysis request.
     * @param description  the description of the analysis request.
     * @param area the area of the analysis request.
     * @param zLevelIndex the zoom level index of the analysis request.
     * @param parameters the parameters of the analysis request.
     */
    public AnalysisRequestImpl(final String algorithmProviderId, final String algorithmId, final String title, final String description,
                               final DoubleRect area, final int zLevelIndex, final Iterable<NamedValue> parameters) {
        this.algorithmProviderId = algorithmProviderId;
        this.algorithmId = algorithmId;
        this.title = title;
        this.description = description;
        this.area = area;
        this.zLevelIndex = zLevelIndex;
        this.parameters = parameters;
    }

    @Override
    public String getAlgorithmProviderId() {
        return algorithmProviderId;
    }

    @Override
    public String getAlgorithmId() {
        return algorithmId;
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
    public DoubleRect getArea() {
        return area;
    }

    @Override
    public int getZLevelIndex() {
        return zLevelIndex;
    }

    @Override
    public Iterable<NamedValue> getParameters() {
        return parameters;
    }
}
