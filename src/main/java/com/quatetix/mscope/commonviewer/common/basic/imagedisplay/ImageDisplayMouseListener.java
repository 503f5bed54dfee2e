/*
 * Receives mouse input on an image display as decoded events. Each event carries a button, click
 * count or wheel direction and rotation, modifiers, the source component and a MouseLocation, and
 * each callback returns a boolean result.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;

import javax.swing.JComponent;

public interface ImageDisplayMouseListener extends Named {

	public enum WheelDirection {
		FORWARD,
		BACKWARD
	}

	public enum Button {
		NONE,
		BUTTON1,
		BUTTON2,
		BUTTON3
	}

	/**
	 * Tags move and drag callbacks with MOUSE or IMAGE as the origin of the motion.
	 */
	public enum MotionOrigin {
		MOUSE,
		IMAGE
	}

	boolean mousePressed(Button button, MouseLocation mouseLocation, ModifierSet modifiers, JComponent component);

	boolean mouseClicked(Button button, int count, MouseLocation mouseLocation, ModifierSet modifiers, JComponent component);

	boolean mouseReleased(Button button, MouseLocation mouseLocation, ModifierSet modifiers, JComponent component);

	boolean mouseDragged(Button button, MouseLocation mouseLocation, ModifierSet modifiers, MotionOrigin motionOrigin, JComponent component);

	boolean mouseMoved(MouseLocation mouseLocation, ModifierSet modifiers, MotionOrigin motionOrigin, JComponent component);

	boolean mouseWheelMoved(WheelDirection direction, int wheelRotation, MouseLocation mouseLocation, ModifierSet modifiers, JComponent component);

}
