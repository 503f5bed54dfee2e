/*
 * Shape of type 13 that needs only one point to be drawn and clones through copy. It builds its
 * point array without the repeated first point that ConnectedPolyPointShape appends.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;

/**
 * Poly-point shape whose points are standalone markers; each point is
 * hit-tested on its own and the shape cannot be moved as a whole.
 */
public class CountingShape extends PolyPointShape {

  // - Operations ------------------------------------------------------------

  @Override
  public void move(double dx, double dy) {
    //no-op
  }

  // - Properties ------------------------------------------------------------

  @Override
  public int getShapeType() { return 13; }


  // - Operations ------------------------------------------------------------

  @Override
  public boolean hitTest(RelativeLocation what, PixelDimension mediaSize, double lineWidth)
  {
    // The pixel tolerance is twice the line width rounded up, but never below 4: a width of 1.5
    // gives 4 and a width of 3 gives 6.
    final int limit = Math.max((int)Math.ceil(2 * lineWidth), 4);
    final int px = (int)Math.round(what.getX() * mediaSize.getWidth());
    final int py = (int)Math.round(what.getY() * mediaSize.getHeight());
    for(Point2D.Double handle : getPointArray()) {
      final int hx = (int)Math.round(handle.getX() * mediaSize.getWidth());
      final int hy = (int)Math.round(handle.getY() * mediaSize.getHeight());
      // The click and each point are rounded to whole pixels, and a hit needs both axis distances
      // within the tolerance, which is a square box rather than a circle. The first match returns
      // true.
      if(Math.abs(px - hx) <= limit && Math.abs(py - hy) <= limit)
          return true;
    }
    return false;
  }

  /**
   * Counting shapes are drawable from a single point on.
   */
  @Override
  public boolean isDrawn() {
    return getPointCount() >= 1;
  }

  @Override
  protected Point2D.Double[] computePointArray() {
    return pointsView.toArray(new Point2D.Double[pointsView.size()]);
  }

  // - Clonable implementation -----------------------------------------------

  public CountingShape copy() throws CloneNotSupportedException {
    // Builds a new shape instead of calling Object.clone, copying the points and then the
    // rotation.
    final CountingShape result = new CountingShape();
    copyPointsTo(result);
    result.setRotation(getRotation());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && o instanceof CountingShape;
  }

  @Override
  public Object clone() throws CloneNotSupportedException { return copy(); }
}
