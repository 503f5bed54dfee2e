/*
 * Base for annotation shapes defined by one target point, an integer length and a direction, whose
 * storage subclasses supply through the abstract accessors. The x and y accessors read through
 * getTargetLocation and write by replacing it, and the target location also serves as the shape's
 * reference point.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;

public abstract class AbstractFixedLineShape extends AbstractAnnotationShape {

  // Properties
  public abstract int getLength();
  public abstract void setLength(int length);
  public abstract double getDirection();
  public abstract void setDirection(double direction);
  public abstract RelativeLocation getTargetLocation();
  public abstract void setTargetLocation(RelativeLocation targetLocation);
  public double getX() { return getTargetLocation().getX(); }
  public double getY() { return getTargetLocation().getY(); }
  /**
   * Builds a new location that keeps the current y, so subclasses only ever receive whole-location
   * replacements. A null target location throws here and in the getters.
   */
  public void setX(double x) {
    setTargetLocation(new RelativeLocation(x, getTargetLocation().getY()));
  }
  public void setY(double y) {
    setTargetLocation(new RelativeLocation(getTargetLocation().getX(), y));
  }

  // Required by AnnotationShape
  @Override
  public RelativeLocation getReferenceLocation() { return getTargetLocation(); }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AbstractFixedLineShape)) return false;
    if (obj==this) return true;
    AbstractFixedLineShape that = (AbstractFixedLineShape)obj;
    if (!ObjectUtil.nullSafeEquals(this.getTargetLocation(),
        that.getTargetLocation()))
      return false;
    if (this.getLength() != that.getLength()) return false;
    if (this.getDirection() != that.getDirection()) return false;
    return super.equals(obj);
  }
}
