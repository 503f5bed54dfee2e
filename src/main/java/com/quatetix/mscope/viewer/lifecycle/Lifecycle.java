package com.quatetix.mscope.viewer.lifecycle;

import actiontrigger.Selectable;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

/**
 * A part of the viewer's window that components add their views to, such as a sidebar.
 */
public interface Lifecycle {

	/**
	 * Adds a page to the part.
	 *
	 * @return removes the page
	 */
	Registration createSidebarView(Selectable name, SidebarPosition position);

	/**
	 * Shows the page of the given name.
	 */
	void switchPage(String name);

	boolean isVisible();

	/**
	 * Makes the part visible.
	 */
	void show();
}
