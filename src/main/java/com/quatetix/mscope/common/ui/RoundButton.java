/*
 * A button that fills its own rounded background, darker while pressed. Standard painting then
 * draws the text and icon on top, with the border and focus ring switched off.
 */
package com.quatetix.mscope.common.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * A button drawn as a rectangle with round corners in its background colour.
 */
public class RoundButton extends JButton {

	private int cornerRadius = 0;

	public RoundButton(String text) {
		super(text);
		setBorderPainted(false);
		setFocusPainted(false);
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(getModel().isPressed() ? getBackground().darker() : getBackground());
			// Arc sizes are diameters, so they are twice the radius, and a radius of 0 gives
			// square corners.
			g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 2 * cornerRadius, 2 * cornerRadius);
		} finally {
			g2.dispose();
		}
		// The standard painting runs as non-opaque so it does not fill a rectangle over the round
		// shape, and the flag is restored afterwards.
		boolean opaque = isOpaque();
		setOpaque(false);
		super.paintComponent(g);
		setOpaque(opaque);
	}
}
