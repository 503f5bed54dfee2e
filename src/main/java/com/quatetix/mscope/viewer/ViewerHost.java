package com.quatetix.mscope.viewer;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * What hosts the viewer: the standalone window or the applet.
 */
public interface ViewerHost {

	/**
	 * @return the container that holds the viewer's pages (a panel with a card layout)
	 */
	Container getComponentInstance();

	/**
	 * The component at the root of the viewer within its host.
	 */
	JComponent getViewerRootPane();

	/**
	 * Stops the viewer and releases everything it holds.
	 */
	void release();
}
