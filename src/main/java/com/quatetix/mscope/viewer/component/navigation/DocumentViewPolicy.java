/*
 * Initial view policy named "document". Activation runs its action handler and then applies
 * RelativeLocation.UPPER_LEFT through its location handler, both with the "system" source. The
 * policy counts as active only while both handlers are enabled, and as persistent only while both
 * report "system" as active. A single listener observes both handlers and re-notifies this
 * policy's own observers on any change, so dependants can re-query those flags. destroy detaches
 * the listener before the superclass teardown.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Observable2;
import actiontrigger.Observer2;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;

public class DocumentViewPolicy extends Observable2<InitialViewPolicy> implements InitialViewPolicy {
	private final ActionHandler actionHandler;
	private final TypedActionContext<RelativeLocation> locationHandler;

	DocumentViewPolicy(ActionHandler actionHandler, TypedActionContext<RelativeLocation> locationHandler) {
		this.actionHandler = actionHandler;
		this.locationHandler = locationHandler;

		// listener is already non-null here, because field initialisers run before the constructor
		// body even though the field is declared further down.
		actionHandler.addObserver(listener);
		locationHandler.addObserver(listener);
	}

	@Override
	public void destroy() {
		try {
			locationHandler.removeObserver(listener);
			actionHandler.removeObserver(listener);
			listener = null;
		} finally {
			super.destroy();
		}
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isActive() {
		return actionHandler.isEnabled() && locationHandler.isEnabled();
	}

	@Override
	public boolean isPersistent() {
		return actionHandler.isActive("system") && locationHandler.isActive("system");
	}

	@Override
	public Lifespan getLifespan() {
		return Lifespan.USE_FOREVER;
	}

	@Override
	public String getName() {
		return "document";
	}

	@Override
	public void activate() {
		actionHandler.execute("system");
		locationHandler.apply(RelativeLocation.UPPER_LEFT, "system");
	}

	@Override
	public void release() {
		destroy();
	}

	private Observer2<ActionContext> listener = new Observer2<ActionContext>() {
		@Override
		public void onChanged(ActionContext data) {
			notifyObservers(DocumentViewPolicy.this);
		}
	};
}
