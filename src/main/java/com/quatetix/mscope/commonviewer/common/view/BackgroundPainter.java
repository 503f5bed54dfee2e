package com.quatetix.mscope.commonviewer.common.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Paints the half-transparent background of the windows and overlays that lie on the image.
 */
public final class BackgroundPainter {

  private static final float ALPHA = 0.6f;

  private BackgroundPainter() {
  }

  public static void paint(Color color, Dimension size, Graphics2D graphics) {
    Graphics2D copy = (Graphics2D) graphics.create();
    try {
      copy.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA));
      copy.setColor(color);
      copy.fillRect(0, 0, size.width, size.height);
    } finally {
      copy.dispose();
    }
  }
}
