/*
 * Declares an on/off switch and one implementation, ComponentToggle, in which on means the wrapped
 * component is visible.
 */
package com.quatetix.mscope.commonviewer.common.view;

import javax.swing.JComponent;

/**
 * Something that is switched on or off.
 */
public interface ObservableToggle {

  boolean isOn();

  void setOn(boolean on);

  /**
   * Switches a component's visibility.
   */
  class ComponentToggle implements ObservableToggle {

    private final JComponent component;

    public ComponentToggle(JComponent component) {
      this.component = component;
    }

    @Override
    public boolean isOn() {
      return component.isVisible();
    }

    @Override
    public void setOn(final boolean on) {
      // The visibility change is handed to SwingUtils.runSafely instead of being made directly.
      SwingUtils.runSafely(new Runnable() {
        public void run() {
          component.setVisible(on);
          // Revalidating the parent lets its layout take up or give back the room of the shown or
          // hidden component; a component without a parent skips this step.
          if (component.getParent() != null) {
            component.getParent().revalidate();
          }
        }
      });
    }
  }
}
