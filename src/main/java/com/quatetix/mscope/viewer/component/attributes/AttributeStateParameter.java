package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.IterableParamIdentifier;
import actiontrigger.IterableParamIdentifierBase;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

public enum AttributeStateParameter {
    /** toggle attribute overlay on the mscope screen */
    SHOW_ATTRIBUTE_OVERLAY,

    /** List of attributes that are shown on the overlay */
    ATTRIBUTE_OVERLAY_ATTRIBUTES;

    public static final TypedProperty.SameTypeProperty<Boolean, AttributeStateParameter> showAttributeOverlay = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean,
            AttributeStateParameter>(SHOW_ATTRIBUTE_OVERLAY, true);

    public static final IterableParamIdentifierBase.Builder<String, AttributeStateParameter> attributeOverlayAttributes = new IterableParamIdentifier.IterableParamIdentifierBuilder<String, AttributeStateParameter>(
            ATTRIBUTE_OVERLAY_ATTRIBUTES);

    public static final PropertySet<AttributeStateParameter> stateParameters = new ParameterSet2<AttributeStateParameter>(showAttributeOverlay,
            attributeOverlayAttributes);
}
