package com.quatetix.mscope.commonviewer.common.view.windows;

import javax.swing.JComponent;

/**
 * A window as its {@link WindowManager} sees it.
 */
interface WindowHandle {

  /**
   * @return the name of the window, which chooses its default position
   */
  String getIdentifier();

  JComponent asComponent();

  /**
   * Gives the window the size its content asks for.
   */
  void fitToPreferredSize();

  int getX();

  int getY();

  int getWidth();

  int getHeight();

  void setLocation(int x, int y);
}
