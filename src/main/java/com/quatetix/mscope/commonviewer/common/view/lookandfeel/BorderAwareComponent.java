package com.quatetix.mscope.commonviewer.common.view.lookandfeel;

import javax.swing.border.Border;

/**
 * A component that ignores {@code setBorder} and takes its border only through {@link #applyBorder}.
 */
public interface BorderAwareComponent {

	void applyBorder(Border border);
}
