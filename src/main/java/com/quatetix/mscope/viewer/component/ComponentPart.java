package com.quatetix.mscope.viewer.component;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;

/**
 * A part of a component in a viewport or a view, which holds what it creates until it is destroyed.
 * It is not generic, so that {@link #manage} keeps its type in the parts declared with raw types.
 */
public abstract class ComponentPart implements Destroyable {

	private final ComponentDisposables disposables = new ComponentDisposables();

	/**
	 * Keeps the item until the part is destroyed.
	 *
	 * @return the item
	 */
	protected <T extends Destroyable> T manage(T item) {
		return disposables.add(item);
	}

	@Override
	public void destroy() {
		disposables.destroy();
	}
}
