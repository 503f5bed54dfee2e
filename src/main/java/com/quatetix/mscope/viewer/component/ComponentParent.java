package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentContext;

/**
 * What the viewport parts of a component see of the component.
 */
public interface ComponentParent {

	ComponentContext getContext();
}
