package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentContext;

/**
 * Creates a component of the viewer: a feature such as navigation, the thumbnail map or the annotations.
 */
public interface ComponentFactory {

	/**
	 * @return the component's id
	 */
	String getName();

	/**
	 * @return the component's name for the user
	 */
	String getDescription();

	/**
	 * @return the component for the application, or {@link ComponentInfo#NO_COMPONENT}
	 */
	ComponentInfo createComponentInfo(ComponentContext context);
}
