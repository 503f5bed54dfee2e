package com.quatetix.mscope.viewer.component.analysis.request;

import actiontrigger.KeyedValueBinder;
import actiontrigger.MapParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.viewer.component.analysis.AlgorithmRef;

/**
 * parameters used in the request component
 *
 */
enum RequestParameter {
    /**
     * the algorithm to use for the analysis
     */
    ALGORITHM,
    /**
     * the title of the analysis
     */
    TITLE,
    /**
     * the description of the analysis
     */
    DESCRIPTION,
    /**
     * the specified area of the request
     */
    AREA,
    /**
     * the other parameters of the request
     */
    PARAMETERS;

    /**
     * the algorithm param
     */
    static final TypedProperty.SameTypeProperty<AlgorithmRef, RequestParameter> algorithmParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            ALGORITHM, AlgorithmRef.EMPTY);
    /**
     * the title param
     */
    static final TypedProperty.SameTypeProperty<String, RequestParameter> titleParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            TITLE, "");
    /**
     * the description param
     */
    static final TypedProperty.SameTypeProperty<String, RequestParameter> descriptionParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            DESCRIPTION, "");
    /**
     * the area param
     */
    static final TypedProperty.SameTypeProperty<DoubleRect, RequestParameter> areaParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            AREA, DoubleRect.EMPTY);
    /**
     * the general parameters param
     */
    static final KeyedValueBinder.BinderHandler<String, String, RequestParameter> parametersParameter = new MapParamIdentifier.MapParamIdentifierBuilder<>(
            PARAMETERS);
    /**
     * the request spec
     */
    static final PropertySet<RequestParameter> requestSpec = new ParameterSet2<>(algorithmParameter, titleParameter,
                                                                                 descriptionParameter, areaParameter,
                                                                                 parametersParameter);
}
