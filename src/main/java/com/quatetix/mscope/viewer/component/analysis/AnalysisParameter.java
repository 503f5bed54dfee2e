package com.quatetix.mscope.viewer.component.analysis;

import actiontrigger.DefaultModel;
import actiontrigger.IterableParamIdentifier;
import actiontrigger.IterableValueBinder;
import actiontrigger.KeyedValueBinder;
import actiontrigger.MapParamIdentifier;
import actiontrigger.MediaReference;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertyModel;
import actiontrigger.PropertyRef;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisResultImage;

import java.awt.image.BufferedImage;

/**
 * An {@link Enum} containing all the parameters for a
 * {@link ImageAnalysisParameter}.
 *
 */
public enum AnalysisParameter {
    /**
     * the id of the analysis
     */
    ID,
    /**
     * the media reference of the analysis
     */
    MEDIA_REFERENCE,
    /**
     * the name of the algorithm
     */
    ALGORITHM,
    /**
     * the title of the analysis
     */
    TITLE,
    /**
     * the short description of the analysis
     */
    DESCRIPTION,
    /**
     * the area for the analysis
     */
    AREA,
    /**
     * the current state of the analysis
     */
    STATE,
    /**
     * the is deleted flag of the analysis
     */
    DELETED,
    /**
     * the result text of the analysis
     */
    RESULT_TEXT,
    /**
     * the result images of the analysis
     */
    RESULT_IMAGES,
    /**
     * the map of result images
     */
    RESULT_IMAGES_DATA,
    /**
     * the map of result image retrieval states
     */
    RESULT_IMAGES_STATUS,
    /**
     * the map of analysis parameters
     */
    PARAMETERS;
    /**
     * the id identifier property
     */
    public static final TypedProperty.SameTypeProperty<Integer, AnalysisParameter> idParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(ID,
            -1);
    /**
     * the mediaReference identifier property (internal use only)
     */
    static final TypedProperty.SameTypeProperty<MediaReference, AnalysisParameter> mediaReferenceParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            MEDIA_REFERENCE, MediaReference.EMPTY);
    /**
     * the mediaReference key
     */
    public static final PropertyRef<MediaReference, AnalysisParameter> mediaReferenceKey = mediaReferenceParameter;
    /**
     * the algorithm identifier property
     */
    public static final TypedProperty.SameTypeProperty<AlgorithmRef, AnalysisParameter> algorithmParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            ALGORITHM, AlgorithmRef.EMPTY);
    /**
     * the title identifier property
     */
    public static final TypedProperty.SameTypeProperty<String, AnalysisParameter> titleParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            TITLE, "");
    /**
     * the description identifier property
     */
    public static final TypedProperty.SameTypeProperty<String, AnalysisParameter> descriptionParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            DESCRIPTION, "");
    /**
     * the area identifier property
     */
    public static final TypedProperty.SameTypeProperty<DoubleRect, AnalysisParameter> areaParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            AREA, null);
    /**
     * the state identifier property
     */
    public static final TypedProperty.SameTypeProperty<ClientAnalysisState, AnalysisParameter> stateParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            STATE, ClientAnalysisState.NONE);
    /**
     * the deleted identifier
     */
    public static final TypedProperty.SameTypeProperty<Boolean, AnalysisParameter> deletedParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            DELETED, false);
    /**
     * the parameters map
     */
    public static final KeyedValueBinder.BinderHandler<String, String, AnalysisParameter> parametersParameter = new MapParamIdentifier.MapParamIdentifierBuilder<>(
            PARAMETERS);
    /**
     * the result text
     */
    public static final TypedProperty.SameTypeProperty<String, AnalysisParameter> resultTextParameter = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
            RESULT_TEXT, "");
    /**
     * the result images
     */
    public static final IterableValueBinder.BinderHandler<AnalysisResultImage, AnalysisParameter> resultImagesParameter = new IterableParamIdentifier.IterableParamIdentifierBuilder<>(
            RESULT_IMAGES);
    /**
     * the result images data map
     */
    public static final KeyedValueBinder.BinderHandler<String, BufferedImage, AnalysisParameter> resultImagesDataParameter = new MapParamIdentifier.MapParamIdentifierBuilder<>(
            RESULT_IMAGES_DATA);
    
    /**
     * Retrieval status for each result image, keyed by String like resultImagesDataParameter. The
     * data map and the status map are separate properties, and nothing in this enum keeps their
     * keys in step.
     */
    public static final KeyedValueBinder.BinderHandler<String, ImageRetrievalStatus, AnalysisParameter> resultImagesStatusParameter 
    	= new MapParamIdentifier.MapParamIdentifierBuilder<>(RESULT_IMAGES_STATUS);
    
    /**
     * the property spec for {@link AnalysisParameter}
     */
    public static final PropertySet<AnalysisParameter> parameterSpec = new ParameterSet2<>(idParameter,
                                                                                          mediaReferenceKey,
                                                                                          algorithmParameter,
                                                                                          titleParameter,
                                                                                          descriptionParameter,
                                                                                          areaParameter, 
                                                                                          stateParameter,
                                                                                          deletedParameter,
                                                                                          resultTextParameter,
                                                                                          resultImagesParameter,
                                                                                          resultImagesDataParameter,
                                                                                          resultImagesStatusParameter,
                                                                                          parametersParameter);

    /**
     * the property model for {@link AnalysisParameter}
     */
    public static final PropertyModel<AnalysisParameter> parameterSchema = new DefaultModel<>(parameterSpec);
}
