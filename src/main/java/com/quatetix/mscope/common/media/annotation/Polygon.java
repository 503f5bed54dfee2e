package com.quatetix.mscope.common.media.annotation;

/**
 * A closed poly-point shape: the last point is joined to the first.
 */
public class Polygon extends ConnectedPolyPointShape {

  public Polygon() {
    super(true);
  }

  // - Properties ------------------------------------------------------------

  @Override
  public int getShapeType() { return 6; }

  // - Clonable implementation -----------------------------------------------

  @Override
  public Object clone() throws CloneNotSupportedException {
    final Polygon result = new Polygon();
    copyPointsTo(result);
    result.setRotation(getRotation());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && o instanceof Polygon;
  }
}
