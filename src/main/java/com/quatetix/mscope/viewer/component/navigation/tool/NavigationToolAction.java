/*
 * Defines the navigation tool window's two commands, toggle and hide, and the action keys that
 * name them. The static scope pairs each key with a fixed enum action, and createWindowActions
 * builds a separate registry that binds the same keys to handlers acting on one window.
 */
package com.quatetix.mscope.viewer.component.navigation.tool;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.view.EnumHideActions;
import com.quatetix.mscope.commonviewer.common.view.EnumToggleActions;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;

public enum NavigationToolAction {
	TOGGLE,
	HIDE;
	
	public static final ActionKey<NavigationToolAction> toggleAction = new ActionKeyImpl<>(TOGGLE);
	public static final ActionKey<NavigationToolAction> hideAction = new ActionKeyImpl<NavigationToolAction>(HIDE);

	public static final ActionScope<NavigationToolAction> actionGroup = new ActionRegistry<>(
			Destroyable.NONE, 
			new FixedEnumAction<>(toggleAction),
			new FixedEnumAction<>(hideAction));
	
	/**
	 * The presenter calls this once for its window and destroys the returned registry in its own
	 * destroy.
	 */
	static ActionRegistry<NavigationToolAction> createWindowActions(WindowInfo e1) {
		return new ActionRegistry<>(
				Destroyable.NONE, 
				new EnumToggleActions<>(toggleAction, e1), 
				new EnumHideActions<>(hideAction, e1));
	}
}
