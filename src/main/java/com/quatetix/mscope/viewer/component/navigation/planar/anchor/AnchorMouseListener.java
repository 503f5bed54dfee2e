/*
 * Turns mouse input on an image display into anchor behaviour. Certain clicks fire the toggle
 * action with the clicked image location, and mouse moves show a directional cursor while anchor
 * mode is on. It reads the mode and position only through the shared AnchorState.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.NoOpMouseListener;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener.Button;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener.MotionOrigin;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import java.awt.Cursor;

import javax.swing.JComponent;

class AnchorMouseListener extends NoOpMouseListener {

	private final AnchorState state;
	private final TypedActionContext<PixelLocation> actionContext;
	
	
	AnchorMouseListener(AnchorState state,
			TypedActionContext<PixelLocation> actionContext) {
		this.state = state;
		this.actionContext = actionContext;
	}
	
	@Override
	public boolean mouseClicked(Button button, int count, MouseLocation mouseLocation,
			ModifierSet modifiers, JComponent component) {
		boolean handled = false;
		// Accepts the middle button, or the right button with both Control and Shift held; the
		// click count is ignored.
		if (button == Button.BUTTON2 || (button == Button.BUTTON3 && modifiers.isControlDown() && modifiers.isShiftDown())) {
			actionContext.apply(mouseLocation.getImageLocation(), "user");
			handled = true;
		}
		return handled;
	}
	
	@Override
	public boolean mouseMoved(MouseLocation mouse, ModifierSet modifiers,
			MotionOrigin type, JComponent component) {
		
		boolean handled = false;
		// Only real mouse motion with a known location is handled, and other motion origins leave
		// the cursor alone.
		if (type == MotionOrigin.MOUSE && mouse != MouseLocation.NO_MOUSE_LOCATION) {
			if (state.isAnchorActive()) {
				Cursor cursor = AnchorCursorSupport.cursorFor(state.getAnchorPosition(), mouse.getImageLocation());
				component.setCursor(cursor);
				handled = true;
			}
			else {
				// Resets only cursors that this listener set, so a cursor set by another listener
				// survives, and the move still reports false.
				if (AnchorCursorSupport.isAnchorCursor(component.getCursor())) { 
					component.setCursor(null);
				}
			}
		}
		return handled;
	}
	
	@Override
	public String getName() {
		return "anchor";
	}
	
}
