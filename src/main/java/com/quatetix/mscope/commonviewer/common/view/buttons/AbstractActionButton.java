package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.Observer2;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

public abstract class AbstractActionButton extends AbstractButton implements Observer2<ActionContext>, Named {

  private ActionContext buttonAction;

  protected AbstractActionButton(ActionContext action) {
    this.buttonAction = action;
  }

  @Override
  protected void init() {
    super.init();
    if (buttonAction != null) {
      buttonAction.addObserver(this);
    }
    setLookAndFeel(LookAndFeelStyle.ACTION_BUTTON);
  }

  @Override
  public void destroy() {
    try {
      ActionContext action = buttonAction;
      buttonAction = null;
      if (action != null) {
        action.removeObserver(this);
      }
    } finally {
      super.destroy();
    }
  }

  @Override
  public String getIdentifier() {
    ActionContext action = buttonAction;
    return action != null ? action.getId().toString() : "";
  }

  @Override
  protected void refresh() {
    ActionContext action = buttonAction;
    boolean enabled = action != null && action.isEnabled("user");
    if (enabled != isEnabled()) {
      setEnabled(enabled);
    }
    super.refresh();
  }

  protected void setupComponent() {
    refresh();
  }

  @Override
  public String getLabel() {
    ActionContext action = buttonAction;
    return action != null ? action.getLabel() : "";
  }

  @Override
  protected String getTooltip() {
    ActionContext action = buttonAction;
    return action != null ? action.getTooltip("user") : "";
  }

  @Override
  public final void onChanged(ActionContext action) {
    SwingUtils.runIfGraphical(new Runnable() {
      public void run() {
        setupComponent();
      }
    });
  }
}
