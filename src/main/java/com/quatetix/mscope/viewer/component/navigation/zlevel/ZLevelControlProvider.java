/*
 * Supplies the z-level slider component on demand. The constructor builds the view model from the
 * navigation parameters and the displayed slide. getComponent creates the ZLevelControlTool the
 * first time it is called and returns that same tool until destroy releases it.
 */
package com.quatetix.mscope.viewer.component.navigation.zlevel;

import actiontrigger.ActionBuilder;
import actiontrigger.PropertyContainer;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.ComponentProvider;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import javax.swing.JComponent;

public class ZLevelControlProvider implements Destroyable, ComponentProvider {
	private final ValueSource2<DisplayedSlideDescription> slideDescriptions;
	private final ActionBuilder<NavigationAction> navigationActions;
	private final ZLevelViewModel viewModel;
	private ZLevelControlTool zLevelControlTool;
	
	public ZLevelControlProvider(
			PropertyContainer<NavigationParameter> parameters,
			ValueSource2<DisplayedSlideDescription> slideDescriptions,
			ActionBuilder<NavigationAction> navigationActions) {
		this.slideDescriptions = slideDescriptions;
		this.navigationActions = navigationActions;
		viewModel = new ZLevelViewModelImpl(parameters, slideDescriptions);
	}

	@Override
	public void destroy() {
		// After destroy the field is null, so a later getComponent builds a new tool on the same
		// view model.
		if (zLevelControlTool != null) {
			zLevelControlTool.destroy();
			zLevelControlTool = null;
		}
	}

	@Override
	public JComponent getComponent() {
		if (zLevelControlTool == null) {
			// The tool receives the typed zLevel navigation action, which it applies with the
			// chosen level when the user moves the slider.
			zLevelControlTool = new ZLevelControlTool(viewModel, navigationActions.createTypedAction(NavigationAction.zLevel));
		}
		return zLevelControlTool;
	}
}
