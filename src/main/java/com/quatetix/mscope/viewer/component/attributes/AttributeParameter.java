/*
 * Names the four attribute parameters and builds one typed identifier for each: two
 * string-to-string maps, for all attributes and for image attributes, and two iterables, for
 * writable attribute names and for permissions. Each builder is kept with package access as the
 * key and is also exposed publicly as the same object under a narrower identifier type. All four
 * builders are grouped into attributeParameters.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.IterableParamId;
import actiontrigger.IterableParamIdentifier;
import actiontrigger.IterableParamIdentifierBase;
import actiontrigger.MapParamId;
import actiontrigger.MapParamIdentifier;
import actiontrigger.KeyedValueBinder;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;

import com.quatetix.mscope.media.comm.client.service.attributes.AttributesConstants;

public enum AttributeParameter {
    /** map of all attributes in mscope */
    MSCOPE_ATTRIBUTES,

    /**
     * list of attribute names this user can write (not the values just the names)
     */
    WRITABLE_MSCOPE_ATTRIBUTES,

    /** map of atributes that reside within the image */
    IMAGE_ATTRIBUTES,

    /** all permissions the user has for attributes */
    ATTRIBUTE_PERMISSIONS;

    /**
     * The package-visible builder and the public mscopeAttributesProperty below are the same
     * object, seen through different types.
     */
    final static KeyedValueBinder.BinderHandler<String, String, AttributeParameter>
        mscopeAttributesKey = new MapParamIdentifier.MapParamIdentifierBuilder<String, String, AttributeParameter>(
        MSCOPE_ATTRIBUTES);
    public static final MapParamId<String, String, AttributeParameter> mscopeAttributesProperty = mscopeAttributesKey;

    final static IterableParamIdentifierBase.Builder<String, AttributeParameter>
        writableMscopeAttributesKey = new IterableParamIdentifier.IterableParamIdentifierBuilder<String,
            AttributeParameter>(WRITABLE_MSCOPE_ATTRIBUTES);
    public static final IterableParamId<String, AttributeParameter> writableMscopeAttributesProperty = writableMscopeAttributesKey;

    final static KeyedValueBinder.BinderHandler<String, String, AttributeParameter>
        imageAttributesKey = new MapParamIdentifier.MapParamIdentifierBuilder<String, String, AttributeParameter>(
        IMAGE_ATTRIBUTES);
    public static final MapParamId<String, String, AttributeParameter> imageAttributesProperty = imageAttributesKey;

    final static IterableParamIdentifierBase.Builder<AttributesConstants.Permission, AttributeParameter>
        attributePermissionsKey = new IterableParamIdentifier.IterableParamIdentifierBuilder<AttributesConstants.Permission, AttributeParameter>
        (ATTRIBUTE_PERMISSIONS);
    /**
     * The update rule in AttributeAction queries this identifier to check whether UPDATE is
     * present.
     */
    public static final IterableParamId<AttributesConstants.Permission, AttributeParameter> attributePermissionsProperty = attributePermissionsKey;

    /**
     * Static fields initialise in the order they appear, so this set must stay below the four
     * builders; placed above them, it would receive nulls.
     */
    public static final PropertySet<AttributeParameter> attributeParameters = new ParameterSet2<AttributeParameter>(
            mscopeAttributesKey, writableMscopeAttributesKey, imageAttributesKey, attributePermissionsKey);
}
