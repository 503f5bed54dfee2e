/*
 * Wraps a media column header in a panel, with the header pinned to the bottom edge over the
 * shared background colour. Layout happens on the Swing event thread and is re-posted there if
 * construction happens elsewhere. destroy only removes the child and does not destroy the header
 * itself.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl.ui;

import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MediaHeaderView extends JPanel implements Destroyable {

	private final JComponent mediaViewColumnHeader;
	
	public MediaHeaderView (JComponent mediaViewColumnHeader) {
		this.mediaViewColumnHeader = mediaViewColumnHeader;
		layoutHeader();
	}

	private void layoutHeader() {

		// When deferred, the panel has no child until the event thread runs the posted layout.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					layoutHeader();
				}
			});
			return;
		}

		setLayout(new BorderLayout());
		setBackground(UiConstants.BACKGROUND);
		add(mediaViewColumnHeader, BorderLayout.SOUTH);
	}

	@Override
	public void destroy() {
		removeAll();
	}
}
