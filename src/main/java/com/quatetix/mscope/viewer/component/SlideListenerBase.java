package com.quatetix.mscope.viewer.component;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;

/**
 * A {@link SlideListener} that holds what it adds until it is destroyed.
 */
public class SlideListenerBase implements SlideListener {

	private final ComponentDisposables disposables = new ComponentDisposables();

	public SlideListenerBase(Registration... registrations) {
		for (Registration registration : registrations) {
			disposables.add(registration);
		}
	}

	/**
	 * Keeps the item until the listener is destroyed.
	 *
	 * @return the item
	 */
	protected <T extends Destroyable> T manage(T item) {
		return disposables.add(item);
	}

	/**
	 * Called when the listener is destroyed.
	 */
	protected void onDestroy() {
	}

	@Override
	public void destroy() {
		onDestroy();
		disposables.destroy();
	}
}
