package com.quatetix.mscope.commonviewer.common.view.listener;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Mouse listeners that run an action handler, as the user.
 */
public final class MouseListenerFactory {

  /**
   * Holds static factories only; no instances.
   */
  private MouseListenerFactory() {
  }

  /**
   * @return a listener that runs the action when the component is clicked with the left button
   */
  public static MouseListener forAction(final ActionHandler handler) {
    return forClicks(handler, 1);
  }

  /**
   * @return a listener that runs the action when the component is double-clicked with the left button
   */
  public static MouseListener forDoubleClick(final ActionHandler handler) {
    return forClicks(handler, 2);
  }

  private static MouseListener forClicks(final ActionHandler handler, final int clicks) {
    return new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // The count must match exactly. A double click fires count 1 and then 2, so forAction also
        // runs on its first click. A triple click never triggers forDoubleClick.
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == clicks) {
          handler.execute("user");
        }
      }
    };
  }
}
