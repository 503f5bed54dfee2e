package com.quatetix.mscope.commonviewer.common.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Painting helpers for components.
 */
public final class ComponentPaint {

	private ComponentPaint() {
	}

	/**
	 * Fills the area of the size with the colour, made transparent by the alpha.
	 *
	 * @param alpha the opacity (0: transparent, 1: opaque)
	 * @param color the colour
	 * @param size  the size of the area, from the origin
	 * @param g     the graphics to paint on
	 */
	public static void fillWithAlpha(float alpha, Color color, Dimension size, Graphics2D g) {
		Composite composite = g.getComposite();
		Color previous = g.getColor();
		try {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
			g.setColor(color);
			g.fillRect(0, 0, size.width, size.height);
		} finally {
			g.setColor(previous);
			g.setComposite(composite);
		}
	}
}
