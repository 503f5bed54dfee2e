package com.quatetix.mscope.commonviewer.common.view.listener;

import com.quatetix.mscope.common.media.PixelLocation;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * The ComponentDragListener handles dragging of the component 
 * that the listener is registered with (by using the new location).
 * 
 */

public class ComponentDragListener extends MouseAdapter implements MouseMotionListener {

	private Component component;
	private PixelLocation dragOrigin;
	
	/**
	 * Constructor
	 * @param component - the component that the listener will be attached to
	 */
	public ComponentDragListener(Component component) {
		this.component = component;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		component.setCursor(new Cursor(Cursor.HAND_CURSOR));
		Point origin = e.getPoint();
		dragOrigin = new PixelLocation(origin.x, origin.y);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		component.setCursor(null);
		dragOrigin = null;
	}
	
	public void mouseMoved(final MouseEvent e){
		
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		// Only the parent's width and height are used, because the child's location is already in
		// the parent's coordinates.
		Rectangle parentBounds=component.getParent().getBounds();
		
		Rectangle bounds = component.getBounds();
		// The event point is relative to the component, which moves with each drag, so this adds
		// the step since the last event; grabbed at (5,5) and now at (8,5), the component moves 3
		// px right.
		bounds.x = bounds.x + (int) (e.getPoint().x - dragOrigin.getX());
		bounds.y = bounds.y + (int) (e.getPoint().y - dragOrigin.getY());
		
		// don't let bounds go outside parent's
		if(bounds.x < 0) {
			bounds.x = 0;
		}
		if(bounds.y < 0) {
			bounds.y = 0;
		}
		
		// This is checked after the zero clamp, so it wins when the component is wider than the
		// parent, and x then ends up negative.
		if(bounds.x + bounds.width > parentBounds.width) {
			bounds.x = parentBounds.width - bounds.width;
		}
		if(bounds.y + bounds.height > parentBounds.height) {
			bounds.y = parentBounds.height - bounds.height;
		}
		
		component.setLocation(bounds.x, bounds.y);
	}
}
