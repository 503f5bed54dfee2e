package com.quatetix.mscope.commonviewer.common.view.windows;

/**
 * Places windows, keeps their order and follows their dragging.
 */
interface WindowManager {

  void bringToFront(WindowHandle window);

  /**
   * The window is being dragged by the user: it stays where it is dropped.
   */
  void startDrag(WindowHandle window);

  void endDrag(WindowHandle window);
}
