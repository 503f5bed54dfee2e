/*
 * Exposes one keyed active flag of an action context as an observable value. It re-reads the flag
 * on every context change and notifies its own observers only when the flag flips.
 */
package com.quatetix.mscope.commonviewer.common.actionng;

import actiontrigger.Observer2;
import actiontrigger.ObservableValue;

public class StateBoundAction extends ObservableValue implements Observer2<ActionContext> {

	private final ActionContext source;
	private final String key;
	private boolean active = false;

	public StateBoundAction(ActionContext source, String key) {
		this.source = source;
		this.key = key;
		source.addObserver(this);
		// Primes the cached flag, which starts false, so an already active key notifies observers
		// during construction.
		onChanged(source);
	}

	@Override
	public void destroy() {
		try {
			source.removeObserver(this);
		}
		finally {
			super.destroy();
		}
	}

	public Boolean currentValue() {
		return source.isActive(key);
	}

	public void onChanged(ActionContext source) {
		boolean current = this.source.isActive(key);
		if (active != current) {
			active = current;
			notifyObservers();
		}
	}

	@Override
	public Object get2() {
		return currentValue();
	}

}
