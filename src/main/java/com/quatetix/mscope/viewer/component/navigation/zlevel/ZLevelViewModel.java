/*
 * Read-only view of a slide's z-levels and the selected one, with listener registration for model
 * events.
 */
package com.quatetix.mscope.viewer.component.navigation.zlevel;

import actiontrigger.GridNode;
import actiontrigger.ModelListenable;

import com.quatetix.mscope.commonviewer.common.view.ModelListener;

interface ZLevelViewModel extends ModelListenable<ModelListener> {
	Iterable<? extends GridNode> getZLevels();
	int getZLevelCount();
	GridNode getCurrentZLevel();
}
