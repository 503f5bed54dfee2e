/*
 * Turns a mouse press inside one given viewport into a callback. eventDispatched keeps only
 * MOUSE_PRESSED events and finds the nearest ViewportUI enclosing the pressed component. When that
 * is the viewport given at construction, it calls the callback with the stored item and "user".
 */
package com.quatetix.mscope.viewer.context.viewport.impl;

import actiontrigger.ModelRef;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

public class ViewportClickListener implements AWTEventListener {

	private final ViewportUI viewport;

	private final ModelRef item;

	private final TypedActionContext<ModelRef> callback;

	public ViewportClickListener(ViewportUI viewport, ModelRef item, TypedActionContext<ModelRef> callback) {
		this.viewport = viewport;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		if(event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_PRESSED) {
			final MouseEvent mouseEvent = (MouseEvent) event;
			// Matches by identity; a press outside any viewport yields null and never matches.
			if(findViewport(mouseEvent.getComponent()) == viewport) {
				callback.apply(item, "user");
			}
		}
	}

	private ViewportUI findViewport(Component component) {
		while(component != null) {
			if (component instanceof ViewportUI) {
				return (ViewportUI) component;
			}
			component = component.getParent();
		}
		return null;
	}
}
