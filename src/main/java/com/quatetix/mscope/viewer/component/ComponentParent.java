package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentContext;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * What the viewport parts of a component see of the component.
 */
public interface ComponentParent {

	ComponentContext getContext();

	/**
	 * Gives the view the component's models of what it shows, as long as it shows it.
	 *
	 * @return stops it
	 */
	Registration openView(SlideViewContext view);
}
