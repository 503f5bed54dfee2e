/*
 * Defines the two anchor-mode actions and builds a registry that binds them to handlers working on
 * a shared parameter model. The toggle takes a pixel location and is gated by the given condition.
 * The stop action takes no value and has no condition of its own.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.PropertyModel;
import actiontrigger.TypedAction;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelLocation;

public enum AnchorAction {
	TOGGLE_ANCHOR_MODE,
	STOP_ANCHOR_MODE; 

	/**
	 * The value type of this key carries the location that the anchor is set to.
	 */
	public static final ValueKey<PixelLocation, AnchorAction> toggleAction = new ValueKeyImpl<>(TOGGLE_ANCHOR_MODE);
	/**
	 * Package-private, so only code in this package can fire the stop action.
	 */
	static final ActionKey<AnchorAction> stopAction = new ActionKeyImpl<>(STOP_ANCHOR_MODE);
	
	public static ActionRegistry<AnchorAction> createActions(
			PropertyModel<AnchorModeParameter> parameterModel, Condition enabledCondition) {

		ActionRegistry<AnchorAction> actionRegistry = 
				new ActionRegistry<>(Destroyable.NONE, 
					new TypedAction<>(toggleAction, new AnchorToggleHandler(parameterModel), enabledCondition),
					new EnumAction<>(stopAction, new AnchorStopHandler(parameterModel)));

		return actionRegistry;
	}
}
