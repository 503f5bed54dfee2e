package com.quatetix.mscope.viewer.component.analysis;

import actiontrigger.MapParamIdentifier;
import actiontrigger.ObservableIterableParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyModel;
import actiontrigger.PropertySet;

/**
 * An {@link Enum} containing all the parameters for the analyses of an
 * image.
 *
 */
public enum ImageAnalysisParameter {
    /**
     * the possible analysis algorithms
     */
    AVAILABLE_ALGORITHMS,
    /**
     * previously performed analyses of the image
     */
    ANALYSES;
    /**
     * the available algorithms parameter
     */
    public static final MapParamIdentifier.MapParamIdentifierBuilder<String, AlgorithmRef, ImageAnalysisParameter> availableAlgorithmsParameter = new MapParamIdentifier.MapParamIdentifierBuilder<>(
            AVAILABLE_ALGORITHMS);
    /**
     * the analyses for the image
     */
    public static final ObservableIterableParamIdentifier<AnalysisParameter, PropertyContainer<AnalysisParameter>, PropertyModel<AnalysisParameter>, ImageAnalysisParameter> analysesParameter = new ObservableIterableParamIdentifier<>(
            ANALYSES);
    /**
     * the property spec for {@link ImageAnalysisParameter}
     */
    public static final PropertySet<ImageAnalysisParameter> imageAnalysisSpec = new ParameterSet2<>(
                                                                                                    availableAlgorithmsParameter,
                                                                                                    analysesParameter);
}
