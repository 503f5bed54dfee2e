package com.quatetix.mscope.commonviewer.view.media;

import actiontrigger.UiConstants;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * This border displays a series of dashes running the full length of the vertical axis at the far right.
 *
 */
public class TickMarkBorder implements Border {
    private final Insets insets = new Insets(1, 1, 1, 1);
    private final int tickLength = 3;
    private final int tickSpacing = 5;

    @Override
    public boolean isBorderOpaque() {
        // Only the ticks are painted, so whatever lies underneath shows between them.
        return false;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(UiConstants.TEXT_GRAY);
        // Period is tickLength + tickSpacing = 8 px, so with height 20 ticks start at 0, 8 and 16,
        // each drawn from i to i + 3. The x and y arguments are not added, so drawing is relative
        // to the component's origin.
        for (int i = 0; i < height; i += tickLength + tickSpacing) {
            g.drawLine(width - 2, i, width - 2, i + tickLength);
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }
}
