package com.quatetix.mscope.viewer.component;

import actiontrigger.SlideContext;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;

/**
 * The part of a component in one view.
 */
public class ComponentBase<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		implements ViewComponent {

	private final SlideContext context;
	private final ViewParent parent;
	private final ComponentDisposables disposables = new ComponentDisposables();

	public ComponentBase(SlideContext context, ViewParent parent) {
		this.context = context;
		this.parent = parent;
	}

	protected SlideContext getContext() {
		return context;
	}

	protected ViewParent getParent() {
		return parent;
	}

	/**
	 * Keeps the item until the view part is destroyed.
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
