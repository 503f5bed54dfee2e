package com.quatetix.mscope.commonviewer.common.view.lookandfeel;

import com.quatetix.mscope.common.util.ObjectUtil;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Component border utility.
 *
 */
public class BorderUtil {

	/**
	 * Applies the given border to the component unless it already has an equal border.
	 *
	 * @param border  the border to apply.
	 * @param component the component to receive border.
	 */
	public static void applyBorder (Border border, JComponent component) {
		// An equal border is left as it is, so repeated calls make no change.
		if (!ObjectUtil.nullSafeEquals(component.getBorder(), border)) {
			// Components that handle borders themselves get the border through their own
			// applyBorder.
			if (component instanceof BorderAwareComponent) {
				((BorderAwareComponent) component).applyBorder(border);
			} else {
				component.setBorder(border);
			}
		}
	}

}
