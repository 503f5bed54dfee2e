/*
 * Turns mouse input on the image display into navigation and selection actions, each tagged with
 * the "user" source. The zoom handlers are resolved once at construction, while selection actions
 * are created afresh on every event. With the selection key held, press, drag and release drive a
 * start, update and finish selection. Otherwise a press or a mouse-originated drag pans through
 * the NavigationMapper. Wheel and click events zoom either in steps or layer by layer.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ActionBuilder;
import actiontrigger.NavigationMapper;
import actiontrigger.NoOpMouseListener;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;
import com.quatetix.mscope.viewer.common.selection.SelectionAction;

import javax.swing.JComponent;

class NavigationMouseListener extends NoOpMouseListener {
	private final NavigationMapper navigationMapper;
	private final ActionHandler forwardHandler;
	private final ActionHandler backwardHandler;
	private final ActionHandler zoomInHandler;
	private final TypedActionContext<PixelLocation> selectionHandler;
	private final ActionHandler zoomOutHandler;
	private final ActionBuilder<SelectionAction> selectionActions;
	private final boolean invertSelection;

	NavigationMouseListener(ActionBuilder<NavigationAction> navigationActions, ActionBuilder<SelectionAction> selectionActions, NavigationMapper navigationMapper, boolean invertSelection) {
		this.navigationMapper = navigationMapper;
		this.invertSelection = invertSelection;
		this.selectionActions = selectionActions;
		// forwardHandler and backwardHandler run zoomIn and zoomOut. zoomInHandler and
		// zoomOutHandler run the layer-wise variants, and selectionHandler zooms into the layer at
		// a given location.
		forwardHandler = navigationActions.createEnumAction(NavigationAction.zoomIn);
		backwardHandler = navigationActions.createEnumAction(NavigationAction.zoomOut);
		zoomInHandler = navigationActions.createEnumAction(NavigationAction.zoomInToLayer);
		selectionHandler = navigationActions.createTypedAction(NavigationAction.zoomInToLayerAtLocation);
		zoomOutHandler = navigationActions.createEnumAction(NavigationAction.zoomOutToLayer);
	}

	@Override
	public boolean mouseDragged(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers, ImageDisplayMouseListener.MotionOrigin origin, JComponent component) {
		// Without a location there is nothing to map, so the drag is left unconsumed.
		if (location == MouseLocation.NO_MOUSE_LOCATION) {
			return false;
		}

		if (modifiers.isSelectionKeyDown()) {
			selectionActions.createTypedAction(SelectionAction.updateAction).apply(location.getRelativeAnchor(), "user");
			return true;
		} else if (origin == ImageDisplayMouseListener.MotionOrigin.MOUSE) {
			navigationMapper.navigateTo(location.getImageLocation());
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseWheelMoved(ImageDisplayMouseListener.WheelDirection dir, int amount, MouseLocation location, ModifierSet modifiers, JComponent component) {
		switch (dir) {
		case FORWARD:
			// The layer key switches the wheel from plain zoom steps to layer-wise zoom.
			if (modifiers.isLayerKeyDown()) {
				zoomInHandler.execute("user");
			} else {
				forwardHandler.execute("user");
			}
			return true;
		case BACKWARD:
			if (modifiers.isLayerKeyDown()) {
				zoomOutHandler.execute("user");
			} else {
				backwardHandler.execute("user");
			}
			return true;
		}
		// Any direction other than FORWARD or BACKWARD is left unconsumed.
		return false;
	}

	@Override
	public boolean mousePressed(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers, JComponent component) {
		if (modifiers.isSelectionKeyDown()) {
			selectionActions.createTypedAction(SelectionAction.startAction).apply(location.getRelativeAnchor(), "user");
		} else {
			navigationMapper.navigateTo(location.getImageLocation(), component);
		}
		return true;
	}

	@Override
	public boolean mouseReleased(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers, JComponent component) {
		// Finish is sent on every release, even when no selection was started.
		selectionActions.createEnumAction(SelectionAction.finishAction).execute("user");
		navigationMapper.navigateTo(component);
		return true;
	}

	@Override
	public boolean mouseClicked(ImageDisplayMouseListener.Button button, int count, MouseLocation location, ModifierSet modifiers, JComponent component) {
		// Every click first resets the selection, whichever button was used.
		selectionActions.createEnumAction(SelectionAction.resetAction).execute("user");
		switch (button) {
		case BUTTON1:
			// XOR lets the configuration flip the selection key's meaning. With invertSelection
			// false, a plain click zooms into the layer at the clicked location and a
			// selection-key click runs zoomInToLayer. With it true, the two swap.
			if (invertSelection ^ modifiers.isSelectionKeyDown()) {
				zoomInHandler.execute("user");
			} else {
				selectionHandler.apply(location.getLocation(), "user");
			}
			return true;
		case BUTTON3:
			// Button 3 always zooms out one layer, whatever the modifiers.
			zoomOutHandler.execute("user");
			return true;
		}
		return false;
	}

	@Override
	public String getName() {
		return "navigation";
	}
}
