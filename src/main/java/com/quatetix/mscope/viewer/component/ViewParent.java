package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentHost;

/**
 * What the view parts of a component see of its viewport part.
 */
public interface ViewParent {

	ComponentHost getHost();

	ComponentParent getParent();
}
