package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * Template for shapes defined by two points: the first point (x1, y1) and
 * the second point (x2, y2), in relative coordinates. For surface shapes the
 * points are opposite corners of the box, turned by the rotation about their
 * middle; for line shapes they are the tip and the tail.
 */
public abstract class AbstractDualPointShape extends AbstractAnnotationShape {

  // - Properties ------------------------------------------------------------

  private double x1;
  private double y1;
  private double x2;
  private double y2;

  public double getX1() { return x1; }
  public void setX1(double x1) { this.x1 = clampToUnit(x1); }
  public double getY1() { return y1; }
  public void setY1(double y1) { this.y1 = clampToUnit(y1); }
  public double getX2() { return x2; }
  public void setX2(double x2) { this.x2 = clampToUnit(x2); }
  public double getY2() { return y2; }
  public void setY2(double y2) { this.y2 = clampToUnit(y2); }

  public RelativeLocation getFirstPoint() { return new RelativeLocation(x1, y1); }
  public RelativeLocation getSecondPoint() { return new RelativeLocation(x2, y2); }

  // - Operations ------------------------------------------------------------

  @Override
  protected DoubleRect getBoundingArea(PixelDimension referenceSize) {
    return new DoubleRect(getFirstPoint(), getSecondPoint());
  }

  @Override
  public RelativeLocation getReferenceLocation() {
    return new RelativeLocation(Math.min(x1, x2), Math.min(y1, y2));
  }

  /**
   * Both points are moved, on each axis only as far as both stay on the
   * media.
   */
  @Override
  public void move(double dx, double dy) {
    if (x1 + dx >= 0 && x1 + dx <= 1 && x2 + dx >= 0 && x2 + dx <= 1) {
      x1 += dx;
      x2 += dx;
    }
    if (y1 + dy >= 0 && y1 + dy <= 1 && y2 + dy >= 0 && y2 + dy <= 1) {
      y1 += dy;
      y2 += dy;
    }
  }

  /**
   * Moves the given handle to the location. The handles are those of the
   * unrotated box (corners and middles of the sides, see
   * {@link AbstractSurfaceDualPointShape#getHandlePoints}); the opposite
   * corner or side stays where it is on the display.
   */
  public void setHandleLocation(RelativeLocation location, AnnotationShape.Direction direction,
      PixelDimension referenceSize) {
    final double w = referenceSize.getWidth();
    final double h = referenceSize.getHeight();
    final Pair<AffineMatrix, AffineMatrix> t = getTransforms(referenceSize);
    final MutablePoint p1 = t.first.transform(new MutablePoint(x1 * w, y1 * h));
    final MutablePoint p2 = t.first.transform(new MutablePoint(x2 * w, y2 * h));
    final MutablePoint loc = t.first.transform(new MutablePoint(location.getX() * w, location.getY() * h));
    double bx1 = p1.getX(), by1 = p1.getY(), bx2 = p2.getX(), by2 = p2.getY();
    switch (direction) {
      case X1Y1: bx1 = loc.getX(); by1 = loc.getY(); break;
      case X2Y2: bx2 = loc.getX(); by2 = loc.getY(); break;
      case X1Y2: bx1 = loc.getX(); by2 = loc.getY(); break;
      case X2Y1: bx2 = loc.getX(); by1 = loc.getY(); break;
      case X1: bx1 = loc.getX(); break;
      case X2: bx2 = loc.getX(); break;
      case Y1: by1 = loc.getY(); break;
      case Y2: by2 = loc.getY(); break;
      default: return;
    }
    p1.setCoordinates(bx1, by1);
    p2.setCoordinates(bx2, by2);
    t.second.transform(p1);
    t.second.transform(p2);
    setX1(p1.getX() / w);
    setY1(p1.getY() / h);
    setX2(p2.getX() / w);
    setY2(p2.getY() / h);
  }

  /**
   * Text anchor on the line from the first point, displaced by the given
   * pixels.
   */
  protected PixelLocation anchorFor(TextPosition position, RelativeLocation start, double offsetX,
      double offsetY, PixelDimension referenceSize) {
    return getLineTextAnchor(position, start, Math.atan2(offsetY, offsetX),
        Math.hypot(offsetX, offsetY), referenceSize);
  }

  /**
   * A shape is drawn once its two points differ.
   */
  @Override
  public boolean isDrawn() {
    return x1 != x2 || y1 != y2;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AbstractDualPointShape)) return false;
    if (obj == this) return true;
    final AbstractDualPointShape that = (AbstractDualPointShape)obj;
    return Double.compare(x1, that.x1) == 0 && Double.compare(y1, that.y1) == 0
        && Double.compare(x2, that.x2) == 0 && Double.compare(y2, that.y2) == 0
        && super.equals(obj);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + Double.hashCode(x1);
    result = 31 * result + Double.hashCode(y1);
    result = 31 * result + Double.hashCode(x2);
    result = 31 * result + Double.hashCode(y2);
    return result;
  }
}
