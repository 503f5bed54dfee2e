package com.quatetix.mscope.commonviewer.common.view.windows;

/**
 * The default place of a window in its {@link WindowContainingComponent}.
 */
public enum WindowPosition {
  NE, E, SE, S, SW, C
}
