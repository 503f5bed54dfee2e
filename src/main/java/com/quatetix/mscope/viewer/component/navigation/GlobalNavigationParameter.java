/*
 * Declares the single global navigation parameter, a stored Boolean for microscope mode that
 * starts false, and a parameterSet that contains only it; GlobalNavigationAction toggles it.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

public enum GlobalNavigationParameter
{
	MICROSCOPE_MODE;

	public static final TypedProperty.SameTypeProperty<Boolean, GlobalNavigationParameter> microscopeModeParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean, GlobalNavigationParameter>(MICROSCOPE_MODE, false);

	public static final PropertySet<GlobalNavigationParameter> parameterSet =
			new ParameterSet2<GlobalNavigationParameter>(microscopeModeParam);
}
