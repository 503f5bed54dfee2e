package com.quatetix.mscope.common.media.annotation;

import actiontrigger.Pair;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Point2D;

/**
 * Template for poly-point shapes which have segments between each pair of
 * points, such as polygons. Closed shapes contain an implicit segment between
 * the last point and the first.
 */
public abstract class ConnectedPolyPointShape extends PolyPointShape {

  // - Properties ------------------------------------------------------------

  private final boolean closed;

  // - Object life cycle -----------------------------------------------------

  /**
   * Initializes an open or closed polygon shape.
   */
  protected ConnectedPolyPointShape(boolean closed) {
    this.closed = closed;
  }

  // - Operations ------------------------------------------------------------

  @Override
  public void move(double dx, double dy) {
    final int clip = computeClipMask(dx, dy);
    if ((clip & 1) == 0) dx = 0;
    if ((clip & 2) == 0) dy = 0;
    for(Point2D.Double vertex : getPoints()) {
      vertex.setLocation(vertex.getX() + dx, vertex.getY() + dy);
    }
    refreshCache();
  }

  /**
   * Inserts a point right after the first point that equals either of the
   * two given points.
   */
  public void insertPoint(Point2D.Double h1, Point2D.Double h2, Point2D.Double vertex) {
    int num = 0;
    for(Point2D.Double pt : getPoints()) {
      if(pt.equals(h1) || pt.equals(h2)) {
        insertPoint(num + 1, vertex);
        return;
      }
      num++;
    }
  }

  /**
   * Returns a clip mask for the specified offsets, indicating whether the
   * shape is within bounds, and if not, whether it will be within
   * bounds if it were to be moved along single axes.
   *
   * Bit set in mask:
   * 00 - out on x & y
   * 01 - in on x, out on y
   * 10 - out on x, in on y
   * 11 - in on x & y
   */
  private int computeClipMask(double dx, double dy) {
    int mask = 3;
    for(Point2D.Double vertex : getPoints()) {
      if ((vertex.getX() + dx) < 0 || (vertex.getX() + dx) > 1) mask &= 2;
      if ((vertex.getY() + dy) < 0 || (vertex.getY() + dy) > 1) mask &= 1;
      if (mask == 0) return mask;
    }
    return mask;
  }

  @Override
  public boolean hitTest(RelativeLocation location, PixelDimension dim, double lineSize)
  {
    final PixelLocation loc = new PixelLocation(location, dim);

    return findSegment(loc, dim, lineSize) != null;
  }

  @Override
  public boolean isDrawn() {
    return getPointCount() >= 2;
  }

  /**
   * Returns the segment at the given location or null if none is found. The
   * first segment found within the spread distance is returned. If the shape
   * is closed, then this also tests the non-explicit segment between the last
   * and the first points.
   *
   * @return the segment's points or null if none found
   */
  public Pair<Point2D.Double, Point2D.Double> findSegment(PixelLocation where, PixelDimension size, double lineWidth) {
    Point2D.Double point = null;
    Point2D.Double pPt = null;
    Point2D.Double first = null;
    Point2D.Double fLast = null;
    final double code = Math.pow(lineWidth + 4, 2);
    if (hitHandle(size, where, lineWidth) == false) return null;
    where = getTransforms(size).first.transformPoint(where.getX(), where.getY());
    for(Point2D.Double vertex : getPoints()) {
      final Point2D.Double scaled = new Point2D.Double(vertex.getX() * size.getWidth(), vertex.getY() * size.getHeight());
      if(first == null) {
        first = scaled;
        fLast = vertex;
      }
      if (pPt != null && isNearSegment(where, pPt, scaled, code))
        return new Pair<Point2D.Double, Point2D.Double>(point, vertex);
      pPt = scaled;
      point = vertex;
    }
    if (closed && isNearSegment(where, pPt, first, code))
      return new Pair<Point2D.Double, Point2D.Double>(point, fLast);
    return null;
  }

  @Override
  protected Point2D.Double[] computePointArray() {
    if (!pointsView.isEmpty()) {
      final Point2D.Double[] ptsArray = pointsView.toArray(new Point2D.Double[pointsView.size() + 1]);
      ptsArray[ptsArray.length-1] = ptsArray[0];
      return ptsArray;
    }
    else
      return new Point2D.Double[0];
  }
}
