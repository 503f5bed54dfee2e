package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.IterableParamIdentifier;
import actiontrigger.IterableParamIdentifierBase;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;

/**
 * The state of the annotations of a media: whether the list is being reordered and what the
 * annotation service lets the user do with them.
 */
public enum AnnotationStateParameter {

    /** the list is in reordering mode (drag and drop, move up and down) */
    REORDERING,

    /** the actions the annotation service allows on the media */
    PERMISSIONS;

    public static final TypedProperty.SameTypeProperty<Boolean, AnnotationStateParameter> EDITABLE =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean, AnnotationStateParameter>(
                    REORDERING, false);

    public static final IterableParamIdentifierBase.Builder<AnnotationConstants.AllowedAction, AnnotationStateParameter> ALLOWED_ACTIONS =
            new IterableParamIdentifier.IterableParamIdentifierBuilder<AnnotationConstants.AllowedAction, AnnotationStateParameter>(
                    PERMISSIONS);

    public static final PropertySet<AnnotationStateParameter> DEFAULTS =
            new ParameterSet2<AnnotationStateParameter>(EDITABLE, ALLOWED_ACTIONS);
}
