/*
 * Initial view policy named "bottom". Its active, available and persistent flags are always true
 * and its lifespan is USE_FOREVER. Activation runs the given action handler with the "system"
 * source, and release destroys the observable.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Observable2;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;

class BottomViewPolicy extends Observable2<InitialViewPolicy> implements InitialViewPolicy {
	private final ActionHandler actionHandler;

	BottomViewPolicy(ActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public Lifespan getLifespan() {
		return Lifespan.USE_FOREVER;
	}

	@Override
	public String getName() {
		return "bottom";
	}

	@Override
	public void activate() {
		actionHandler.execute("system");
	}

	@Override
	public void release() {
		destroy();
	}

}
