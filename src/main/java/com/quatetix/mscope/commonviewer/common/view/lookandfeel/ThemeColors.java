/*
 * Holds the theme's selection and highlight colours as shared constants; the private constructor
 * keeps the class from being instantiated.
 */
package com.quatetix.mscope.commonviewer.common.view.lookandfeel;

import java.awt.Color;

/**
 * The colours of the viewer's theme.
 */
public final class ThemeColors {

	public static final Color SELECTION_BACKGROUND = new Color(51, 102, 153);

	public static final Color SELECTION_FOREGROUND = Color.WHITE;

	public static final Color HIGHLIGHT_FOREGROUND = new Color(0, 51, 102);

	private ThemeColors() {
	}
}
