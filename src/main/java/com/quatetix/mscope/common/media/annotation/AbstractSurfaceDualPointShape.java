/*
 * Computes handle positions and pixel bounds for two-point shapes that can be transformed, using
 * the matrix pair returned by getTransforms. Both operations scale the two relative points to
 * pixels and map them through the first matrix. They then take the four corners of the
 * axis-aligned box the points span there, and map the results through the second matrix.
 * getOutline reuses the rounded bounds.
 */
package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;

import java.util.HashMap;
import java.util.Map;

/**
 * Template for dual-point shapes with a flat surface.
 */
public abstract class AbstractSurfaceDualPointShape
    extends AbstractDualPointShape
{

  // - Operations ------------------------------------------------------------

  protected Map<AnnotationShape.Direction, PixelLocation> getHandlePoints(
      PixelDimension mediaSize, boolean rect, boolean ellipse)
  {
    final Pair<AffineMatrix, AffineMatrix> transforms =
      getTransforms(mediaSize);
    final MutablePoint p1b = transforms.first.transform(new MutablePoint(getX1() * mediaSize.getWidth(), getY1() * mediaSize.getHeight()));
    final MutablePoint p2b = transforms.first.transform(new MutablePoint(getX2() * mediaSize.getWidth(), getY2() * mediaSize.getHeight()));
    final Map<Direction, PixelLocation> map = new HashMap<Direction, PixelLocation>();
    final double x1 = p1b.getX();
    final double y1 = p1b.getY();
    final double x2 = p2b.getX();
    final double y2 = p2b.getY();
    // Rectangle handles are the four box corners and ellipse handles are the four edge midpoints,
    // so both flags give eight entries and neither flag gives an empty map.
    if (rect) {
      map.put(Direction.X1Y1, transforms.second.transformPoint(x1, y1));
      map.put(Direction.X2Y1, transforms.second.transformPoint(x2, y1));
      map.put(Direction.X2Y2, transforms.second.transformPoint(x2, y2));
      map.put(Direction.X1Y2, transforms.second.transformPoint(x1, y2));
    }
    if (ellipse) {
      // For example, x1=10, y1=20, x2=50, y2=80 in the first matrix's space puts Y1 at (30,20) and
      // X2 at (50,50) before the second matrix is applied.
      map.put(Direction.Y1, transforms.second.transformPoint((x1 + x2) / 2, y1));
      map.put(Direction.X2, transforms.second.transformPoint(x2, (y1 + y2) / 2));
      map.put(Direction.Y2, transforms.second.transformPoint((x1 + x2) / 2, y2));
      map.put(Direction.X1, transforms.second.transformPoint(x1, (y1 + y2) / 2));
    }
    return map;
  }

  @Override
  public PixelRectangle getIntBounds(PixelDimension mediaSize) {
    final Pair<AffineMatrix, AffineMatrix> transforms =
      getTransforms(mediaSize);
    final MutablePoint p1b = transforms.first.transform(new MutablePoint(getX1() * mediaSize.getWidth(), getY1() * mediaSize.getHeight()));
    final MutablePoint p2b = transforms.first.transform(new MutablePoint(getX2() * mediaSize.getWidth(), getY2() * mediaSize.getHeight()));

    final double x1 = p1b.getX();
    final double y1 = p1b.getY();
    final double x2 = p2b.getX();
    final double y2 = p2b.getY();

    final MutablePoint p1 = transforms.second.transform(new MutablePoint(x1, y1));
    final MutablePoint p2 = transforms.second.transform(new MutablePoint(x2, y1));
    final MutablePoint p3 = transforms.second.transform(new MutablePoint(x2, y2));
    final MutablePoint p4 = transforms.second.transform(new MutablePoint(x1, y2));

    // Bounds are the extremes over all four mapped corners, not just the two defining points,
    // because after the second matrix any corner can be the outermost.
    double left = MathUtils.min(p1.getX(), p2.getX(), p3.getX(), p4.getX());
    double right = MathUtils.max(p1.getX(), p2.getX(), p3.getX(), p4.getX());
    double top = MathUtils.min(p1.getY(), p2.getY(), p3.getY(), p4.getY());
    double bottom = MathUtils.max(p1.getY(), p2.getY(), p3.getY(), p4.getY());

    // Each edge is rounded separately with Math.round, so a left edge of 2.5 becomes 3 and one of
    // -2.5 becomes -2.
    return PixelRectangle.ofCorners(
        (int)Math.round(left),
        (int)Math.round(top),
        (int)Math.round(right),
        (int)Math.round(bottom));
  }

  @Override
  public DoubleRect getOutline(PixelDimension mediaSize) {
    // The outline carries over the integer rounding of getIntBounds instead of using the exact
    // transformed corners.
    return new DoubleRect(getIntBounds(mediaSize), mediaSize);
  }
}
