/*
 * Button backed by an ActionContext. It observes the action, enables itself only while the action
 * is active for "user", and takes its label, tooltip and name from the action. Change notices from
 * the action are turned into a refresh on the UI thread, and a click executes the action when it
 * is also an ActionHandler. The observer is registered in init and detached in destroy.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.Observer2;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.event.ActionEvent;

public abstract class AbstractActionNoParamButton extends AbstractButton implements Observer2<ActionContext>, Named {

  private ActionContext buttonAction;

  protected AbstractActionNoParamButton(ActionContext action) {
    this.buttonAction = action;
  }

  @Override
  protected void init() {
    super.init();
    if (buttonAction != null) {
      // A null action is allowed; the button then stays disabled with an empty label and tooltip.
      buttonAction.addObserver(this);
    }
    // Setting the style triggers updateState, so the look is applied right after the observer is
    // registered.
    setStyle(LookAndFeelStyle.ACTION_BUTTON);
  }

  @Override
  public void destroy() {
    try {
      ActionContext action = buttonAction;
      // The field is cleared before the observer is removed, so any later callback or click sees
      // no action.
      buttonAction = null;
      if (action != null) {
        action.removeObserver(this);
      }
    } finally {
      super.destroy();
    }
  }

  @Override
  public String getName() {
    ActionContext action = buttonAction;
    return action != null ? action.getHandler().toString() : "";
  }

  @Override
  protected void refresh() {
    ActionContext action = buttonAction;
    // The button is enabled only while an action exists and reports itself active for "user".
    boolean enabled = action != null && action.isActive("user");
    if (enabled != isEnabled()) {
      setEnabled(enabled);
    }
    // The enabled state is settled before super.refresh, whose updateState reads isEnabled.
    super.refresh();
  }

  protected void refreshAction() {
    refresh();
  }

  @Override
  public String getLabel() {
    ActionContext action = buttonAction;
    return action != null ? action.getDescription() : "";
  }

  @Override
  protected String getTooltip() {
    ActionContext action = buttonAction;
    return action != null ? action.localize("user") : "";
  }

  @Override
  public final void onChanged(ActionContext action) {
    SwingUtils.runIfGraphical(new Runnable() {
      public void run() {
        // refreshAction is the hook subclasses can override; in headless or test runs the refresh
        // is skipped entirely.
        refreshAction();
      }
    });
  }

  /**
   * Runs the button's action, as the user, when the button is clicked.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    ActionContext action = buttonAction;
    // Only actions that are also ActionHandlers run; for other action types a click does nothing.
    if (action instanceof ActionHandler) {
      ((ActionHandler) action).execute("user");
    }
  }
}
