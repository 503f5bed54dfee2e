/*
 * Defines the single global navigation command, microscope mode, with a key and two ways to
 * register it. microscopeModeFilter registers the key with a FixedEnumAction, while createFilter
 * binds it to a ToggleCommand on microscopeModeParam of a given model.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.EnumAction;
import actiontrigger.FixedEnumAction;
import actiontrigger.PropertyModel;
import actiontrigger.ToggleCommand;

import com.quatetix.mscope.common.Destroyable;

public enum GlobalNavigationAction
{
	MICROSCOPE_MODE;

	public static final ActionKey<GlobalNavigationAction> microscopeModeKey =
			new ActionKeyImpl<GlobalNavigationAction>(MICROSCOPE_MODE);

	static final ActionScope<GlobalNavigationAction> microscopeModeFilter =
			new ActionRegistry<GlobalNavigationAction>(Destroyable.NONE, new FixedEnumAction<GlobalNavigationAction>(microscopeModeKey));

	static ActionRegistry<GlobalNavigationAction> createFilter(PropertyModel<GlobalNavigationParameter> parameters)
	{
		// Each call builds a new registry tied to the parameters passed in; the result is not
		// cached.
		return new ActionRegistry<GlobalNavigationAction>(Destroyable.NONE, new EnumAction<GlobalNavigationAction>(microscopeModeKey,
				new ToggleCommand(GlobalNavigationParameter.microscopeModeParam, parameters)));
	}
}
