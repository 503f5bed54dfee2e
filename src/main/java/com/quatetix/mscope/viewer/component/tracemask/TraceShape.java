/*
 * One traced region plus its paint attributes. The area is built from the frame at construction:
 * an axis-aligned rectangle for RECTANGLE extraction, and a closed polygon through the four
 * corners otherwise. The shape also records the tile level of the frame's layer, the fixed default
 * color and the given alpha.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.Frame2;
import actiontrigger.LocationMath;
import actiontrigger.TileLevel;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;

import java.awt.Color;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

public class TraceShape {
  private static final Color defaultColor = new Color(82, 137, 144);
  private final Area area;
  private final TileLevel layer;
  /**
   * Always defaultColor; nothing assigns another color.
   */
  private final Color color = defaultColor;
  private final float alpha;

  TraceShape(Frame2 frame, float alpha) {
    this.area = buildArea(frame);
    this.layer = frame.getLayer().getTileLevel();
    this.alpha = alpha;
  }

  public Color getColor() {
    return color;
  }

  public float getAlpha() {
    return alpha;
  }

  /**
   * Mutates the stored area in place; getArea returns that same instance, so callers see and share
   * any change.
   */
  public void addArea(Area area) { this.area.add(area); }

  public Area getArea() {
    return area;
  }

  private static Area buildArea(Frame2 frame2) {
    // The rectangle comes straight from the bounds; other options take the corners from
    // LocationMath, which allows a non-axis-aligned quadrilateral.
    if (frame2.getExtractOptions() == MediaExtractOptions.RECTANGLE) {
      DoubleRect rect = frame2.getBounds();
      return new Area(new Rectangle2D.Double(rect.getX(),
          rect.getY(),
          rect.getWidth(),
          rect.getHeight()));
    } else {
      PolygonShape poly = new PolygonShape();
      poly.addPoint(LocationMath.getTopLeft(frame2));
      poly.addPoint(LocationMath.getTopRight(frame2));
      poly.addPoint(LocationMath.getBottomRight(frame2));
      poly.addPoint(LocationMath.getBottomLeft(frame2));
      // Repeats the top-left point so the outline is closed explicitly.
      poly.addPoint(LocationMath.getTopLeft(frame2));
      return new Area(poly);
    }
  }

}
