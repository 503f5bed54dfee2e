package com.quatetix.mscope.commonviewer.common.view.lookandfeel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The looks of the viewer's flat buttons: the room around the icon and the border shown while the mouse
 * is over a button, while it is pressed and while it is toggled on.
 */
public enum LookAndFeelStyle {
	DEFAULT(2, false),
	ACTION_BUTTON(2, false),
	TOOLBAR(2, false),
	BUTTON(3, true),
	DIALOG_BUTTON(4, true),
	COMPACT(0, false),
	LIST_BUTTON(1, false),
	OVERLAY(1, false);

	private static final Color HOVER = new Color(128, 128, 128);
	private static final Color PRESSED = new Color(64, 64, 64);

	private final int padding;
	private final boolean framed;

	LookAndFeelStyle(int padding, boolean framed) {
		this.padding = padding;
		this.framed = framed;
	}

	/**
	 * @return the room, in pixels, that the style adds around a button's content on both sides together
	 */
	public int getPadding() {
		return 2 * (padding + 1);
	}

	/**
	 * Shows the state of a plain button.
	 */
	public void applyState(AbstractButton button, boolean pressed, boolean mouseOver) {
		BorderUtil.applyBorder(border(pressed, mouseOver), button);
	}

	/**
	 * Shows the state of a toggling button: a pressed button is one that is toggled on.
	 */
	public void applyToggleState(AbstractButton button, boolean pressed, boolean mouseOver) {
		if (pressed) {
			int inner = Math.max(padding - 1, 0);
			BorderUtil.applyBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
					BorderFactory.createEmptyBorder(inner, inner, inner, inner)), button);
		} else {
			applyState(button, false, mouseOver);
		}
	}

	/**
	 * Gives a button the size of its content plus the style's room.
	 */
	public void configureButton(AbstractButton button, Dimension contentSize) {
		Dimension size = new Dimension(contentSize.width + getPadding(), contentSize.height + getPadding());
		button.setPreferredSize(size);
		button.setMinimumSize(size);
		button.setMaximumSize(size);
		button.setFocusable(false);
		applyState(button, false, false);
	}

	private Border border(boolean pressed, boolean mouseOver) {
		Border line;
		if (pressed) {
			line = BorderFactory.createLineBorder(PRESSED);
		} else if (mouseOver) {
			line = BorderFactory.createLineBorder(HOVER);
		} else if (framed) {
			line = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
		} else {
			line = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
		return BorderFactory.createCompoundBorder(line, BorderFactory.createEmptyBorder(padding, padding, padding, padding));
	}
}
