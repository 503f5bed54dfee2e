package com.quatetix.mscope.viewer.component;

import com.quatetix.mscope.common.Destroyable;

/**
 * The part of a component in one view.
 */
public interface ViewComponent extends Destroyable {

	/**
	 * The part of a component that has nothing in the views.
	 */
	ViewComponent NONE = new ViewComponent() {
		@Override
		public void destroy() {
		}
	};
}
