/*
 * Maps the offset between the anchor and the mouse to one of nine directional pan cursors. The
 * cursors are built once, in a static initializer, from image resources and all share the same
 * hotspot. Each is named with an "anchor" prefix, so the mouse listener can later tell its own
 * cursors from others and reset only those.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.PixelLocation;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

class AnchorCursorSupport {

	private enum CursorDirection {
		CENTRE, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST
	}

	/**
	 * Filled once by the static block below and only read afterwards.
	 */
	private static final Map<CursorDirection, Cursor> cursors = new HashMap<AnchorCursorSupport.CursorDirection, Cursor>();
	static {
		Image centreImage  = new ImageIcon (MediaResources.getResource("images/pan/pan.gif")).getImage();
		Image northImage   = new ImageIcon (MediaResources.getResource("images/pan/n.gif")).getImage();
		Image north_eastImage  = new ImageIcon (MediaResources.getResource("images/pan/ne.gif")).getImage();
		Image eastImage = new ImageIcon (MediaResources.getResource("images/pan/e.gif")).getImage();
		Image south_eastImage  = new ImageIcon (MediaResources.getResource("images/pan/se.gif")).getImage();
		Image southImage  = new ImageIcon (MediaResources.getResource("images/pan/s.gif")).getImage();
		Image south_westImage  = new ImageIcon (MediaResources.getResource("images/pan/sw.gif")).getImage();
		Image westImage  = new ImageIcon (MediaResources.getResource("images/pan/w.gif")).getImage();
		Image north_westImage  = new ImageIcon (MediaResources.getResource("images/pan/nw.gif")).getImage();

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// Hotspot shared by every cursor.
		Point point = new Point(15, 15);

		cursors.put(CursorDirection.CENTRE    , toolkit.createCustomCursor(centreImage,     point, "anchor center"));
		cursors.put(CursorDirection.NORTH     , toolkit.createCustomCursor(northImage,      point, "anchor north"));
		cursors.put(CursorDirection.NORTH_EAST, toolkit.createCustomCursor(north_eastImage, point, "anchor north east"));
		cursors.put(CursorDirection.EAST      , toolkit.createCustomCursor(eastImage,       point, "anchor east"));
		cursors.put(CursorDirection.SOUTH_EAST, toolkit.createCustomCursor(south_eastImage, point, "anchor south east"));
		cursors.put(CursorDirection.SOUTH     , toolkit.createCustomCursor(southImage,      point, "anchor south"));
		cursors.put(CursorDirection.SOUTH_WEST, toolkit.createCustomCursor(south_westImage, point, "anchor south west"));
		cursors.put(CursorDirection.WEST      , toolkit.createCustomCursor(westImage,       point, "anchor west"));
		cursors.put(CursorDirection.NORTH_WEST, toolkit.createCustomCursor(north_westImage, point, "anchor north west"));

	}

	/**
	 * Relies on every cursor created above having a name that begins with "anchor".
	 */
	public static boolean isAnchorCursor(Cursor cursor) {
		return cursor.getName().startsWith("anchor");
	}

	public static Cursor cursorFor(PixelLocation from, PixelLocation to) {
		CursorDirection direction = directionOf(from, to);
		return cursors.get(direction);
	}

	
	private static CursorDirection directionOf(PixelLocation from, PixelLocation to) {
		int deltaX = to.getX() - from.getX();
		int deltaY = to.getY() - from.getY();
		// When deltaX is 0 the slope is infinite, so atan gives plus or minus pi/2. When deltaY is
		// also 0 the slope is NaN, but the dead-zone test below sends that 0 by 0 case to CENTRE
		// before the angle is used.
		double slope = (double)deltaY / (double)deltaX;
		double angle = Math.atan(slope);

		CursorDirection direction;

		// Screen y grows downwards, so a negative angle on the right-hand side points north
		if ((deltaX < -10 || deltaX > 10)  || (deltaY < -10 || deltaY >= 10))   {

			// atan only covers -pi/2 to pi/2, so the sign of deltaX picks the half-plane, and the
			// cut points 0.45 and 1.0 radians split each half into five sectors. For example,
			// deltaX 20 and deltaY -40 give slope -2 and an angle of about -1.11, so NORTH. deltaX
			// 0 and deltaY 50 give an angle of pi/2, so SOUTH.
			if (deltaX >= 0) {
				if (angle < -1.0 ) {
					direction = CursorDirection.NORTH;
				}
				else if (angle < -0.45) {
					direction = CursorDirection.NORTH_EAST;
				}
				else if (angle < 0.45) {
					direction = CursorDirection.EAST;
				}
				else if (angle < 1.0) {
					direction = CursorDirection.SOUTH_EAST;
				}
				else {
					direction = CursorDirection.SOUTH;
				}
			}
			else {
				if (angle < -1.0 ) {
					direction = CursorDirection.SOUTH;
				}
				else if (angle < -0.45) {
					direction = CursorDirection.SOUTH_WEST;
				}
				else if (angle < 0.45) {
					direction = CursorDirection.WEST;
				}
				else if (angle < 1.0) {
					direction = CursorDirection.NORTH_WEST;
				}
				else {
					direction = CursorDirection.NORTH;
				}
			}
		}
		else {
			direction = CursorDirection.CENTRE;
		}


		return direction;

	}



}
