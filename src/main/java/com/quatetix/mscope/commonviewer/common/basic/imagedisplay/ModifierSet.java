package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

/**
 * The modifier keys held down during a mouse or key event on the image display.
 */
public interface ModifierSet {

	/**
	 * A modifier key that a mouse gesture may require.
	 */
	enum Modifier {
		NO_MODIFIER,
		SHIFT,
		CONTROL,
		ALT,
		META;

		/**
		 * @return true when the modifiers match this one: no key down for {@link #NO_MODIFIER},
		 *         else this key down
		 */
		public boolean matches(ModifierSet modifiers) {
			switch (this) {
				case SHIFT:
					return modifiers.isShiftDown();
				case CONTROL:
					return modifiers.isControlDown();
				case ALT:
					return modifiers.isAltDown();
				case META:
					return modifiers.isMetaDown();
				default:
					return !modifiers.hasModifier();
			}
		}
	}

	/**
	 * No key down.
	 */
	ModifierSet NONE = new BasicModifierSet() {
		@Override
		public boolean isShiftDown() {
			return false;
		}

		@Override
		public boolean isControlDown() {
			return false;
		}

		@Override
		public boolean isAltDown() {
			return false;
		}

		@Override
		public boolean isMetaDown() {
			return false;
		}
	};

	boolean isShiftDown();

	boolean isControlDown();

	boolean isAltDown();

	boolean isMetaDown();

	/**
	 * @return true when any modifier key is down
	 */
	boolean hasModifier();

	/**
	 * @return true when the key that extends a selection is down (shift)
	 */
	boolean isSelectionKeyDown();

	/**
	 * @return true when the key that acts on a layer instead of the view is down (control, or
	 *         command on the Mac)
	 */
	boolean isLayerKeyDown();
}
