/*
 * Declares the two stored properties of anchor mode and bundles them into the property set from
 * which the controller builds its shared parameter model. The first is an on/off flag that
 * defaults to false, and the second is an anchor position that defaults to (0, 0).
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.media.PixelLocation;

public enum AnchorModeParameter {
	ANCHOR_MODE,
	ANCHOR_POSITION;
	
	private static final PixelLocation defaultPosition = new PixelLocation(0, 0);
	
	public static final TypedProperty.SameTypeProperty<Boolean, AnchorModeParameter> modeKey = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(ANCHOR_MODE, false);
	public static final TypedProperty.SameTypeProperty<PixelLocation, AnchorModeParameter> positionKey = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(ANCHOR_POSITION, defaultPosition);

	public static final PropertySet<AnchorModeParameter> parameters = 
			new ParameterSet2<>(modeKey, positionKey);

}
