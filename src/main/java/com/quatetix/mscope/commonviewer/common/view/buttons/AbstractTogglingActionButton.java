/*
 * Action button that also shows a toggle state: a ValueSource2 of Boolean keeps it looking pressed
 * while the value is true. It observes that source from init until destroy and repaints through
 * the look's toggle styling.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import javax.swing.SwingUtilities;

public abstract class AbstractTogglingActionButton extends AbstractActionNoParamButton {

  private ValueSource2<Boolean> toggleStateProvider;

  public AbstractTogglingActionButton(ActionHandler actionHandler,
      ValueSource2<Boolean> toggleStateProvider) {
    super(actionHandler);
    this.toggleStateProvider = toggleStateProvider;
  }

  @Override
  protected void init() {
    super.init();
    if (toggleStateProvider != null) {
      // The observer field already holds its value here because field initializers run during
      // construction, before init.
      toggleStateProvider.addObserver(toggleStateObserver);
    }
  }

  @Override
  public void destroy() {
    try {
      if (toggleStateProvider != null) {
        toggleStateProvider.removeObserver(toggleStateObserver);
      }
      toggleStateProvider = null;
      // Clears both references so later notices and updateState calls no longer use the source.
      toggleStateObserver = null;
    }
    finally {
      super.destroy();
    }
  }

  @Override
  protected void updateState() {
    // Unlike the parent, it always moves to the event dispatch thread, even in headless or test
    // runs.
    if(!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          updateState();
        }
      });
      return;
    }

    ValueSource2<Boolean> provider = toggleStateProvider;
    boolean enabled = isEnabled();
    // Example: enabled, source true and no mouse press gives pressed true; disabled gives false
    // whatever the source says.
    boolean pressed = enabled && (provider != null && provider.get2() || isPressed());
    boolean mouseOver = enabled && isMouseOver();

    getLookAndFeel().applyToggleState(AbstractTogglingActionButton.this, pressed, mouseOver);
  }

  private ValueObserver<Boolean> toggleStateObserver = new ValueObserver<Boolean>() {
    @Override
    public void onChanged(ValueSource2<Boolean> source, Boolean newValue) {
      // Every value change re-applies the look; the new value itself is not used, as updateState
      // reads the source again.
      updateState();
    }
  };
}
