package com.quatetix.mscope.common.standalone;

import com.quatetix.mscope.viewer.ViewerHost;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Releases a standalone viewer when its window is closing.
 */
public class StandaloneWindowListener extends WindowAdapter {

	@Override
	public void windowClosing(WindowEvent e) {
		if (e.getWindow() instanceof ViewerHost) {
			((ViewerHost) e.getWindow()).release();
		}
	}
}
