package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

/**
 * A flat button that shows whether it is toggled on, with a tooltip for each of its two states.
 */
public abstract class AbstractTogglingButton extends AbstractButton {

  protected abstract boolean isToggled();

  protected abstract String getTooltipText();

  protected abstract String getToggledTooltipText();

  @Override
  public String getLabel() {
    return null;
  }

  @Override
  protected String getTooltip() {
    return isToggled() ? getToggledTooltipText() : getTooltipText();
  }

  @Override
  protected void updateState() {
    SwingUtils.runSafely(new Runnable() {
      public void run() {
        boolean enabled = isEnabled();
        getLookAndFeel().applyToggleState(AbstractTogglingButton.this,
            enabled && (isToggled() || isPressed()), enabled && isMouseOver());
      }
    });
  }
}
