package com.quatetix.mscope.common.media.annotation;

import java.awt.geom.Point2D;

/**
 * An open poly-point shape: a path of segments from the first point to the
 * last.
 */
public class Polyline extends ConnectedPolyPointShape {

  public Polyline() {
    super(false);
  }

  // - Properties ------------------------------------------------------------

  @Override
  public int getShapeType() { return 7; }

  // - Operations ------------------------------------------------------------

  /**
   * The points as they are, without the closing segment.
   */
  @Override
  protected Point2D.Double[] computePointArray() {
    return pointsView.toArray(new Point2D.Double[pointsView.size()]);
  }

  // - Clonable implementation -----------------------------------------------

  @Override
  public Object clone() throws CloneNotSupportedException {
    final Polyline result = new Polyline();
    copyPointsTo(result);
    result.setRotation(getRotation());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && o instanceof Polyline;
  }
}
