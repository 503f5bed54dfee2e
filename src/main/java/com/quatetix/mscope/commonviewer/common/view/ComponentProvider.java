package com.quatetix.mscope.commonviewer.common.view;

import javax.swing.JComponent;

/**
 * Provides a Swing component, made when it is first asked for.
 */
public interface ComponentProvider {

	JComponent getComponent();
}
