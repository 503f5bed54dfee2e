package com.quatetix.mscope.commonviewer.common.view.buttons;

/**
 * A button with a fixed label and tooltip; what it does on a click is up to the subclass
 * ({@link #actionPerformed(java.awt.event.ActionEvent)}).
 */
public abstract class SimpleButton extends AbstractButton {

  private final String title;
  private final String description;

  protected SimpleButton(String title, String description) {
    this.title = title;
    this.description = description;
  }

  /**
   * Sets the button up with its look and feel, label and tooltip; call it once the style is set.
   */
  public void applyLayout() {
    init();
  }

  @Override
  public String getLabel() {
    return title;
  }

  @Override
  protected String getTooltip() {
    return description;
  }
}
