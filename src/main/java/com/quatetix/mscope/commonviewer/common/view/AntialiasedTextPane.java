/*
 * A non-editable HTML text pane that switches on text and shape antialiasing before each paint.
 */
package com.quatetix.mscope.commonviewer.common.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextPane;

/**
 * A read-only pane that shows HTML text drawn with antialiasing.
 */
public class AntialiasedTextPane extends JTextPane {

  public AntialiasedTextPane() {
    setContentType("text/html");
    setEditable(false);
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D graphics = (Graphics2D) g;
    // The hints are set on the passed graphics, not on a copy, so they stay in effect for whatever
    // paints with it afterwards.
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    super.paintComponent(g);
  }
}
