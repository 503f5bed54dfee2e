package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * A flat button that runs its action, as the user, when it is pressed, and again and again while it is
 * held down: first after the initial delay, then at each interval.
 */
public abstract class AbstractRepeatingActionNoParamButton extends AbstractActionNoParamButton {

  private final ActionHandler handler;
  private final Timer timer;

  protected AbstractRepeatingActionNoParamButton(ActionHandler handler, int initialDelay, int interval) {
    super(handler);
    this.handler = handler;
    // Intervals are in milliseconds. With delay 500 and interval 100, the action runs on press,
    // 500 ms later, then every 100 ms.
    this.timer = new Timer(interval, e -> fire());
    this.timer.setInitialDelay(initialDelay);
  }

  @Override
  public void destroy() {
    try {
      timer.stop();
    } finally {
      super.destroy();
    }
  }

  private void fire() {
    // Repeating ends as soon as the button becomes disabled, for example when the action stops
    // being active.
    if (isEnabled()) {
      handler.execute("user");
    } else {
      timer.stop();
    }
  }

  /**
   * @return true while the button is held down and its action repeats
   */
  protected boolean isActive() {
    return timer.isRunning();
  }

  /**
   * @return true while the mouse is over the button or the button is held down
   */
  protected boolean isHighlighted() {
    return isMouseOver() || isActive();
  }

  @Override
  public void mousePressed(MouseEvent event) {
    super.mousePressed(event);
    // Left button only. The action fires at once, and restart makes the first repeat wait the
    // initial delay again.
    if (isEnabled() && event.getButton() == MouseEvent.BUTTON1) {
      fire();
      timer.restart();
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // Releasing the button or leaving it ends the repeats.
    timer.stop();
    super.mouseReleased(e);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    timer.stop();
    super.mouseExited(e);
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    // the action runs while the button is pressed, not when it is released
  }

  @Override
  protected void updateState() {
    super.updateState();
    SwingUtils.runIfGraphical(new Runnable() {
      public void run() {
        updateView();
      }
    });
  }

  /**
   * Shows the button's current state; called whenever it changes.
   */
  protected void updateView() {
    repaint();
  }
}
