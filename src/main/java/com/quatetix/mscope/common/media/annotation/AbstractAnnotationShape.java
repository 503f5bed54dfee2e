package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;
import actiontrigger.TransformCacheEntry;

import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

/**
 * Template for annotation shapes.
 * <p>
 * Points are kept in relative coordinates (0 to 1 spans the media's width and
 * height). The reference size handed to the operations is the media's size in
 * the pixels the caller works in (usually the displayed size), so distances,
 * tolerances and fixed sizes are in those pixels. The rotation is in radians
 * and turns the shape, in pixel space, about the centre of its bounding area.
 */
public abstract class AbstractAnnotationShape implements AnnotationShape {

  /** Distance in pixels between a line and the text shown beside it. */
  private static final double LINE_TEXT_MARGIN = 5;

  private static final List<TextPosition> BOX_TEXT_POSITIONS = Arrays.asList(
      TextPosition.TOP_LEFT, TextPosition.TOP, TextPosition.TOP_RIGHT,
      TextPosition.LEFT, TextPosition.CENTER, TextPosition.RIGHT,
      TextPosition.BOTTOM_LEFT, TextPosition.BOTTOM, TextPosition.BOTTOM_RIGHT);

  // - Properties ------------------------------------------------------------

  private double rotation;

  private transient volatile TransformCacheEntry transformCache;

  @Override
  public double getRotation() { return rotation; }

  @Override
  public void setRotation(double rot) { this.rotation = rot; }

  /**
   * The area spanned by the points that define the shape, in relative
   * coordinates, before rotation.
   */
  protected abstract DoubleRect getBoundingArea(PixelDimension referenceSize);

  /**
   * The relative rectangle that contains the drawn shape, rotation included.
   */
  public DoubleRect getOutline(PixelDimension referenceSize) {
    final DoubleRect area = getBoundingArea(referenceSize);
    if (rotation == 0) {
      return area;
    }
    final AffineMatrix turn = getTransforms(referenceSize).second;
    final double w = referenceSize.getWidth();
    final double h = referenceSize.getHeight();
    final MutablePoint p1 = turn.transform(new MutablePoint(area.getMinX() * w, area.getMinY() * h));
    final MutablePoint p2 = turn.transform(new MutablePoint(area.getMaxX() * w, area.getMinY() * h));
    final MutablePoint p3 = turn.transform(new MutablePoint(area.getMaxX() * w, area.getMaxY() * h));
    final MutablePoint p4 = turn.transform(new MutablePoint(area.getMinX() * w, area.getMaxY() * h));
    final double left = MathUtils.min(p1.getX(), p2.getX(), p3.getX(), p4.getX());
    final double top = MathUtils.min(p1.getY(), p2.getY(), p3.getY(), p4.getY());
    return new DoubleRect(left / w, top / h,
        (MathUtils.max(p1.getX(), p2.getX(), p3.getX(), p4.getX()) - left) / w,
        (MathUtils.max(p1.getY(), p2.getY(), p3.getY(), p4.getY()) - top) / h);
  }

  @Override
  public DoubleRect getRectangle(PixelDimension referenceSize) {
    return getOutline(referenceSize);
  }

  @Override
  public PixelRectangle getIntBounds(PixelDimension referenceSize) {
    final DoubleRect outline = getOutline(referenceSize);
    return PixelRectangle.ofCorners(
        (int)Math.round(outline.getMinX() * referenceSize.getWidth()),
        (int)Math.round(outline.getMinY() * referenceSize.getHeight()),
        (int)Math.round(outline.getMaxX() * referenceSize.getWidth()),
        (int)Math.round(outline.getMaxY() * referenceSize.getHeight()));
  }

  /**
   * Tells whether the location lies within the shape's bounds grown by the
   * hit distance of a line of the given width; a quick test before the exact
   * one.
   */
  @Override
  public boolean hitHandle(PixelDimension referenceSize, PixelLocation where, double lineWidth) {
    return getIntBounds(referenceSize).containsPoint(where, (int)Math.ceil(lineWidth + 4));
  }

  /**
   * The centre of the shape's outline.
   */
  @Override
  public PixelLocation getAnchor(PixelDimension referenceSize) {
    final DoubleRect outline = getOutline(referenceSize);
    return new PixelLocation(new RelativeLocation(
        (outline.getMinX() + outline.getMaxX()) / 2,
        (outline.getMinY() + outline.getMaxY()) / 2), referenceSize);
  }

  /**
   * Returns the pair of pixel transforms of the shape's rotation: the first
   * turns display pixels back into the unrotated frame of the shape, the
   * second turns the unrotated frame into display pixels.
   */
  public Pair<AffineMatrix, AffineMatrix> getTransforms(PixelDimension referenceSize) {
    final DoubleRect area = getBoundingArea(referenceSize);
    final double cx = (area.getMinX() + area.getMaxX()) / 2 * referenceSize.getWidth();
    final double cy = (area.getMinY() + area.getMaxY()) / 2 * referenceSize.getHeight();
    final TransformCacheEntry cached = transformCache;
    final TransformCacheEntry entry = cached == null
        ? new TransformCacheEntry(rotation, cx, cy, 0)
        : cached.withValues(rotation, cx, cy, 0);
    transformCache = entry;
    return entry.getTransformPair();
  }

  // - Text positions --------------------------------------------------------

  @Override
  public Iterable<TextPosition> getTextPositions() {
    return BOX_TEXT_POSITIONS;
  }

  @Override
  public TextPosition getDefaultTextPosition() {
    return TextPosition.TOP;
  }

  /**
   * Returns the anchor of the text at the given position; a position the
   * shape does not offer (or null) is replaced by its default one. Returns
   * {@link PixelLocation#NO_PIXEL_LOCATION} for {@link TextPosition#NONE}.
   */
  @Override
  public PixelLocation getTextAnchorAt(TextPosition position, PixelDimension referenceSize) {
    if (position == TextPosition.NONE) {
      return PixelLocation.NO_PIXEL_LOCATION;
    }
    TextPosition effective = getDefaultTextPosition();
    if (position != null) {
      for (TextPosition offered : getTextPositions()) {
        if (offered == position) {
          effective = position;
          break;
        }
      }
    }
    if (effective == null || effective == TextPosition.NONE) {
      return PixelLocation.NO_PIXEL_LOCATION;
    }
    return getTextAnchor(effective, referenceSize);
  }

  /**
   * Computes the anchor of the text at a position the shape offers. By
   * default, a point of the shape's pixel bounds.
   */
  protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
    final PixelRectangle bounds = getIntBounds(referenceSize);
    final MutablePoint p = boxPoint(position, bounds.getMinX(), bounds.getMinY(),
        bounds.getMaxX(), bounds.getMaxY());
    return p == null ? PixelLocation.NO_PIXEL_LOCATION
        : new PixelLocation((int)Math.round(p.getX()), (int)Math.round(p.getY()));
  }

  /**
   * Anchor of a text on the box spanned by two opposite corners, given in
   * display pixels, of a shape turned by its rotation.
   */
  protected static PixelLocation getBoxTextAnchor(TextPosition position, AbstractAnnotationShape shape,
      double x1, double y1, double x2, double y2, PixelDimension referenceSize) {
    final Pair<AffineMatrix, AffineMatrix> t = shape.getTransforms(referenceSize);
    final MutablePoint start = t.first.transform(new MutablePoint(x1, y1));
    final MutablePoint end = t.first.transform(new MutablePoint(x2, y2));
    final MutablePoint p = boxPoint(position,
        Math.min(start.getX(), end.getX()), Math.min(start.getY(), end.getY()),
        Math.max(start.getX(), end.getX()), Math.max(start.getY(), end.getY()));
    return p == null ? PixelLocation.NO_PIXEL_LOCATION : t.second.transformPoint(p.getX(), p.getY());
  }

  /**
   * Anchor of a text on a line that starts (tip) at the given location and
   * runs the given length in pixels in the given direction (radians, from the
   * x axis towards the y axis).
   */
  protected static PixelLocation getLineTextAnchor(TextPosition position, RelativeLocation start,
      double angle, double length, PixelDimension referenceSize) {
    final double x0 = start.getX() * referenceSize.getWidth();
    final double y0 = start.getY() * referenceSize.getHeight();
    final double dx = Math.cos(angle) * length;
    final double dy = Math.sin(angle) * length;
    // normal on side A (to the right when walking from tip to tail)
    final double nx = -Math.sin(angle) * LINE_TEXT_MARGIN;
    final double ny = Math.cos(angle) * LINE_TEXT_MARGIN;
    double x, y;
    switch (position) {
      case TOP:
      case TOP_LEFT:
      case TOP_RIGHT:
        x = x0;
        y = y0;
        break;
      case BOTTOM:
      case BOTTOM_LEFT:
      case BOTTOM_RIGHT:
        x = x0 + dx;
        y = y0 + dy;
        break;
      case RIGHT:
        x = x0 + dx / 2 + nx;
        y = y0 + dy / 2 + ny;
        break;
      case LEFT:
        x = x0 + dx / 2 - nx;
        y = y0 + dy / 2 - ny;
        break;
      case CENTER:
        x = x0 + dx / 2;
        y = y0 + dy / 2;
        break;
      default:
        return PixelLocation.NO_PIXEL_LOCATION;
    }
    return new PixelLocation((int)Math.round(x), (int)Math.round(y));
  }

  private static MutablePoint boxPoint(TextPosition position, double lx, double ly, double hx, double hy) {
    final double mx = (lx + hx) / 2;
    final double my = (ly + hy) / 2;
    switch (position) {
      case TOP_LEFT:     return new MutablePoint(lx, ly);
      case TOP:          return new MutablePoint(mx, ly);
      case TOP_RIGHT:    return new MutablePoint(hx, ly);
      case LEFT:         return new MutablePoint(lx, my);
      case CENTER:       return new MutablePoint(mx, my);
      case RIGHT:        return new MutablePoint(hx, my);
      case BOTTOM_LEFT:  return new MutablePoint(lx, hy);
      case BOTTOM:       return new MutablePoint(mx, hy);
      case BOTTOM_RIGHT: return new MutablePoint(hx, hy);
      default:           return null;
    }
  }

  // - Geometry helpers ------------------------------------------------------

  protected static double clamp(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  protected static double clampToUnit(double value) {
    return clamp(value, 0, 1);
  }

  /**
   * Tells whether the point (px, py) lies within the square root of
   * {@code maxDistanceSq} of the segment from (x1, y1) to (x2, y2).
   */
  protected static boolean isNearSegment(double px, double py, double x1, double y1,
      double x2, double y2, double maxDistanceSq) {
    final double dx = x2 - x1;
    final double dy = y2 - y1;
    final double lengthSq = dx * dx + dy * dy;
    double t = 0;
    if (lengthSq > 0) {
      t = clamp(((px - x1) * dx + (py - y1) * dy) / lengthSq, 0, 1);
    }
    final double ex = px - (x1 + t * dx);
    final double ey = py - (y1 + t * dy);
    return ex * ex + ey * ey <= maxDistanceSq;
  }

  /**
   * Segment test against two points given in pixels.
   */
  protected static boolean isNearSegment(PixelLocation where, Point2D.Double p1, Point2D.Double p2,
      double maxDistanceSq) {
    if (p1 == null || p2 == null) return false;
    return isNearSegment(where.getX(), where.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), maxDistanceSq);
  }

  protected static boolean isNearPixelSegment(PixelLocation where, PixelLocation p1, PixelLocation p2,
      double maxDistanceSq) {
    return isNearSegment(where.getX(), where.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), maxDistanceSq);
  }

  /**
   * Segment test on relative locations, measured in the pixels of the
   * reference size.
   */
  protected static boolean isNearRelativeSegment(RelativeLocation where, RelativeLocation p1,
      RelativeLocation p2, PixelDimension referenceSize, double maxDistanceSq) {
    final double w = referenceSize.getWidth();
    final double h = referenceSize.getHeight();
    return isNearSegment(where.getX() * w, where.getY() * h, p1.getX() * w, p1.getY() * h,
        p2.getX() * w, p2.getY() * h, maxDistanceSq);
  }

  // - Object ----------------------------------------------------------------

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj == null || obj.getClass() != getClass()) return false;
    return Double.compare(rotation, ((AbstractAnnotationShape)obj).rotation) == 0;
  }

  @Override
  public int hashCode() {
    return getShapeType();
  }
}
