package com.quatetix.mscope.commonviewer.view.layout;

import com.quatetix.mscope.common.Destroyable;

/**
 * Marker for layout components that can be destroyed.
 */
public interface LayoutComponent extends Destroyable {

}
