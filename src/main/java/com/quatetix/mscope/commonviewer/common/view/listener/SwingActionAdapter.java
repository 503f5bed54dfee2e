package com.quatetix.mscope.commonviewer.common.view.listener;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A Swing action that runs an action handler, as the user.
 */
public class SwingActionAdapter extends AbstractAction {

  private final ActionHandler handler;

  public SwingActionAdapter(ActionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The event is ignored; the handler runs as the user whatever the source of the event.
    handler.execute("user");
  }
}
