package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

/**
 * Derives the compound modifier queries from the four modifier keys.
 */
public abstract class BasicModifierSet implements ModifierSet {

	@Override
	public boolean hasModifier() {
		return isShiftDown() || isControlDown() || isAltDown() || isMetaDown();
	}

	@Override
	public boolean isSelectionKeyDown() {
		return isShiftDown();
	}

	@Override
	public boolean isLayerKeyDown() {
		return isControlDown() || isMetaDown();
	}
}
