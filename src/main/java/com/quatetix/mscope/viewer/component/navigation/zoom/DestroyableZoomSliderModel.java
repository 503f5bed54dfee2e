package com.quatetix.mscope.viewer.component.navigation.zoom;

import com.quatetix.mscope.common.Destroyable;

/**
 * A zoom slider model that stops following the navigation when destroyed.
 */
public interface DestroyableZoomSliderModel extends ZoomSliderModel, Destroyable {
}
