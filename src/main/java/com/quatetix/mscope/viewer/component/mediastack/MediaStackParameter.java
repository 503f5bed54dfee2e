/*
 * The stack's one parameter, the identifier of the child shown, which is EMPTY until one is
 * chosen. parameterSet is the set that the component spec stores and MediaStackCodec writes.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

/**
 * The state of a media stack: the child slide shown.
 */
public enum MediaStackParameter
{
	CURRENT_SLIDE;

	public static final TypedProperty.SameTypeProperty<GlobalMediaIdentifier, MediaStackParameter> currentSlideKey =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<GlobalMediaIdentifier, MediaStackParameter>(CURRENT_SLIDE, GlobalMediaIdentifier.EMPTY);

	public static final PropertySet<MediaStackParameter> parameterSet =
			new ParameterSet2<MediaStackParameter>(currentSlideKey);
}
