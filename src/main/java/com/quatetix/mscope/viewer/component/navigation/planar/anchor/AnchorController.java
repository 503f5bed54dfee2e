/*
 * Owns one anchor parameter model and one action registry, and wires them into each image display
 * passed to attach. Each attachment gets its own state view, overlay renderer, mouse listener and
 * timed pan task. All of them read and write the shared model, and they are released together
 * through the returned registration. A condition observer fires the stop action, with source
 * "system", whenever the enabled condition changes to a state that allows the toggle for "user".
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.ActionRegistry;
import actiontrigger.Condition;
import actiontrigger.DefaultParameterModel;
import actiontrigger.Observer2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;

import java.util.Timer;

public class AnchorController implements Destroyable  {
	private final TypedActionContext<PixelDimension> actionContext;
	private final ActionRegistry<AnchorAction> actionRegistry;
	private final DefaultParameterModel<AnchorModeParameter> parameterModel;
	private final Condition enabledCondition;
	private final Timer timer;

	public AnchorController(TypedActionContext<PixelDimension> actionContext, Condition enabledCondition, Timer timer) {
		this.actionContext = actionContext;
		this.enabledCondition = enabledCondition;
		this.timer = timer;
		
		parameterModel = new DefaultParameterModel<AnchorModeParameter>(AnchorModeParameter.parameters);
		actionRegistry = AnchorAction.createActions(parameterModel, enabledCondition);
		
		// conditionObserver is already set at this point, because field initializers run before
		// the constructor body whatever their position in the source.
		enabledCondition.addObserver(conditionObserver);
	}
	
	@Override
	public void destroy() {
		// The observer is removed first, so no condition change reaches the registry after the
		// registry has been destroyed.
		enabledCondition.removeObserver(conditionObserver);
		conditionObserver = null;
		
		actionRegistry.destroy();
		parameterModel.destroy();
	}

	public Registration attach(InteractiveImageDisplayContext imageDisplay) {
		ComponentDisposables disposables = new ComponentDisposables();
        
		// The state is added to the disposables before the overlay, listener and task that use it.
		AnchorState state = disposables.add(new AnchorState(parameterModel));
		disposables.add(imageDisplay.addRenderer(new AnchorOverlay(state)));
		disposables.add(imageDisplay.addMouseListener(new AnchorMouseListener(state, actionRegistry.createTypedAction(AnchorAction.toggleAction))));
		disposables.add(
				new AnchorPanTask(parameterModel, imageDisplay.getMouseLocation(), actionContext, timer));
		
		return disposables;
	}
	
	private Observer2<Condition> conditionObserver = new Observer2<Condition>() {

		@Override
		public void onChanged(Condition object) {
			if (object.allows(AnchorAction.toggleAction, "user")) {
				actionRegistry.createEnumAction(AnchorAction.stopAction).execute("system");
			}
		}
	};
	
}
