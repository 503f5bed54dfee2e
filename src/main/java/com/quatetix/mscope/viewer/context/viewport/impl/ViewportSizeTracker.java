/*
 * Publishes the viewport's inner size, excluding border insets, as an observable value.
 * Construction registers it as a component listener on the viewport. Every resize, move, show or
 * hide event recomputes width and height, and observers are notified only when the result differs
 * from the stored PixelDimension. destroy removes the listener before the base teardown.
 */
package com.quatetix.mscope.viewer.context.viewport.impl;

import actiontrigger.ObservableValue;

import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.border.Border;

class ViewportSizeTracker extends ObservableValue implements ComponentListener {

	private final ViewportUI viewport;

	/**
	 * Starts at 0x0, so the first event with a nonzero inner size notifies observers.
	 */
	private PixelDimension size = new PixelDimension(0,0);

	ViewportSizeTracker(ViewportUI viewport) {
		this.viewport = viewport;
		viewport.addComponentListener(this);
	}

	@Override
	public void destroy() {
		try {
			viewport.removeComponentListener(this);
		} finally {
			super.destroy();
		}
	}

	public PixelDimension getSize() {
		return size;
	}

	@Override
	public void componentResized(ComponentEvent componentEvent) {
		updateSize(componentEvent);
	}

	@Override
	public void componentMoved(ComponentEvent componentEvent) {
		updateSize(componentEvent);
	}

	@Override
	public void componentShown(ComponentEvent componentEvent) {
		updateSize(componentEvent);
	}

	@Override
	public void componentHidden(ComponentEvent componentEvent) {
		updateSize(componentEvent);
	}

	private void updateSize(ComponentEvent componentEvent) {
		Object source = componentEvent.getSource();
		// Events from non-Swing sources are ignored, since getBorder exists only on JComponent.
		if(source instanceof JComponent) {
			JComponent component = (JComponent) source;
			Dimension dim = component.getSize();
			final Border border = component.getBorder();
			final Insets insets = border.getBorderInsets(component);
			// Subtracts the border insets on both sides. For example, a 200x100 component with a
			// 2-pixel matte border gives 196x96.
			int w = dim.width - insets.left - insets.right;
			int h = dim.height - insets.top - insets.bottom;
			// Move, show and hide events usually leave the size unchanged and therefore notify
			// nobody.
			if (h != size.getHeight() || w != size.getWidth()) {
				size = new PixelDimension(w, h);
				notifyObservers();
			}
		}
	}

	@Override
	public Object get2() {
		return getSize();
	}
}
