/*
 * Defines the two stored state values for the attribute overlay: whether it is shown, default
 * true, and which attribute names it lists, default empty. Both identifiers are grouped into
 * stateParameters.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import java.util.Collections;

public enum AttributeStateParameter {
    /** toggle attribute overlay on the mscope screen */
    SHOW_ATTRIBUTE_OVERLAY,

    /** List of attributes that are shown on the overlay */
    ATTRIBUTE_OVERLAY_ATTRIBUTES;

    public static final TypedProperty.SameTypeProperty<Boolean, AttributeStateParameter> showAttributeOverlay = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean,
            AttributeStateParameter>(SHOW_ATTRIBUTE_OVERLAY, true);

    /**
     * Defaults to an empty list rather than null, so readers can iterate before any attributes are
     * chosen; the setter action in AttributeAction writes this value.
     */
    public static final TypedProperty.SameTypeProperty<Iterable<String>, AttributeStateParameter> attributeOverlayAttributes = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Iterable<String>, AttributeStateParameter>(
            ATTRIBUTE_OVERLAY_ATTRIBUTES, Collections.<String>emptyList());

    public static final PropertySet<AttributeStateParameter> stateParameters = new ParameterSet2<AttributeStateParameter>(showAttributeOverlay,
            attributeOverlayAttributes);
}
