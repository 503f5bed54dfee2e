package com.quatetix.mscope.viewer.component;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * The part of a component in one viewport.
 */
public interface Component2 extends Destroyable {

	/**
	 * The part of a component that has nothing in the viewports.
	 */
	Component2 NONE = new Component2() {
		@Override
		public Registration open(SlideViewContext view) {
			return Registration.NONE;
		}

		@Override
		public void destroy() {
		}
	};

	/**
	 * Adds the component's part to a view of the viewport.
	 *
	 * @return undoes it
	 */
	Registration open(SlideViewContext view);
}
